/*
 * Builds the bridge search form and turns its inputs into a paged POST request for the bridge
 * query endpoint. prepareInitial must run before the form is used: it looks up each child view,
 * fills the spinners from string-array resources and the activity's road list, and attaches both
 * button listeners. On the search button, startQueryListener validates the centre stake, packs the
 * selections into a JSON body and passes the request, without sending it here, to
 * QueryBridgeInfoListFragment, which replaces the main content area. The location button swaps in
 * QueryLQFragment instead; both transactions go on the back stack so Back returns to this form.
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
import com.welberel.highway2.fragment.QueryBridgeInfoListFragment;
import com.welberel.highway2.fragment.QueryLQFragment;
import com.welberel.highway2.workspace.OnInitialContentViewListener;

import org.json.JSONObject;

public class QueryBridgeScreen extends LinearLayout implements OnInitialContentViewListener {
	BasicActivity		basicActivity;
	private String sessionid;
	private Spinner spRoadName;// 路线名称
	private Spinner spRoadDir;// 行车方向
	private EditText etBridgeName;//桥梁名称
	private Spinner spBridgeType;// 桥梁类别
	private Spinner spTechnicalConditionEvaluation;// 技术状况评定
	private EditText etCenterStack;// 中心桩号
	private LinearLayout btnStartQuery;
	private LinearLayout btnLocationQuery;
	public QueryBridgeScreen(Context context, AttributeSet attrs) {
		super(context, attrs);
		basicActivity = (BasicActivity) context;
		// The session ID is read once at construction and reused for every query built by this
		// screen.
		sessionid =  GlobalData.getInstance().getSessionID();
	}

	@Override
	public void initialContentView() {
	}

	@Override
	public void prepareInitial(String displayText) {
		spRoadName = (Spinner) findViewById(R.id.sp_road_name);
		// Road names come from the activity rather than a resource array, so their items may be
		// RoadInfo objects; the click handler checks for that type.
		spRoadName.setAdapter(basicActivity.getRoadInfoSpinnerAdapter(R.layout.simple_spinner_item));
		spRoadDir = (Spinner) findViewById(R.id.sp_road_dir);
		spRoadDir.setAdapter(ArrayAdapter.createFromResource(basicActivity, R.array.road_dir_with_blank, R.layout.simple_spinner_item));
		etBridgeName = (EditText) findViewById(R.id.et_bridge_name);
		spBridgeType = (Spinner) findViewById(R.id.sp_bridge_type);
		spBridgeType.setAdapter(ArrayAdapter.createFromResource(basicActivity, R.array.bridge_type, R.layout.simple_spinner_item));
		spTechnicalConditionEvaluation = (Spinner) findViewById(R.id.sp_technical_condition_evaluation);
		spTechnicalConditionEvaluation.setAdapter(ArrayAdapter.createFromResource(basicActivity, R.array.technical_condition_assessment, R.layout.simple_spinner_item));
		etCenterStack = (EditText) findViewById(R.id.et_center_stack);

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
			// The centre stake is optional: a blank field leaves it null and it is sent as -1,
			// while text that Converter.MilestoneNoToFloat rejects shows a toast, clears the field
			// and aborts before any request is built.
			Float centerStack = null;
			try {
				if (!TextUtils.isEmpty(etCenterStack.getText())) {
					centerStack = Converter.MilestoneNoToFloat(etCenterStack.getText().toString());
				}
			} catch (Exception e) {
				Toast.makeText(basicActivity, "请输入有效的桩号信息", Toast.LENGTH_LONG).show();
				etCenterStack.setText("");
				return;
			}

			JSONObject jObject = new JSONObject();
			OBHttpRequest request = new OBHttpRequest();
			request.setLoopBack(false);
			request.setMethodType(OBHttpRequest.HttpMethod.POST);
			request.setServerURL(ServerInfo.SERVER_BRIDGE_QUERY_SAP);

			try {
				// Any selected road item that is not a RoadInfo is sent as an empty lxid.
				jObject.put("lxid",
						spRoadName.getSelectedItem() instanceof RoadInfo ? ((RoadInfo) spRoadName.getSelectedItem()).getRoadID() : "");
				jObject.put("lxfx", (String) spRoadDir.getSelectedItem());
				jObject.put("qlmc", etBridgeName.getText().toString());
				jObject.put("zxzh", centerStack == null ? -1 : centerStack);
				jObject.put("qllb", (String) spBridgeType.getSelectedItem());
				jObject.put("jszkpd", (String) spTechnicalConditionEvaluation.getSelectedItem());
				jObject.put("UserID", basicActivity.getUserInfo().getUserID());
				// Requests only the first page, with 30 rows per page.
				jObject.put("PageCount", 30);
				jObject.put("PageIndex", 1);
				jObject.put("SessionID", sessionid);
				jObject.put("DBName", "");

			} catch (Exception e) {
				// If building the JSON throws, the trace is printed and the request still carries
				// whatever fields were put before the failure.
				e.printStackTrace();
			}
			request.setJsonString(jObject.toString());

			basicActivity.getSupportFragmentManager().beginTransaction().addToBackStack("ComplexQueryFragment")
					.replace(R.id.main_content, new QueryBridgeInfoListFragment(request), "BridgeListFragment").commit();
		}
	};

}
