/*
 * Presents the culvert search form and converts its selections into a paged POST request for the
 * culvert query endpoint. Views are looked up and the spinners filled in prepareInitial, which has
 * to run before either button can respond. Pressing search validates the optional centre stake,
 * fills a JSON body and passes the request to QueryCulvertInfoListFragment, which takes over the
 * main content area; the location button opens QueryLQFragment instead. Both fragment swaps are
 * added to the back stack, so Back returns to this form.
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
import com.welberel.highway2.fragment.QueryCulvertInfoListFragment;
import com.welberel.highway2.fragment.QueryLQFragment;
import com.welberel.highway2.workspace.OnInitialContentViewListener;

import org.json.JSONObject;

public class QueryCulvertsScreen extends LinearLayout implements OnInitialContentViewListener {
	private Spinner spRoadName;// 路线名称
	private Spinner spRoadDir;// 行车方向
	private Spinner spCulvertType;//涵洞类型
	private Spinner spTechnicalConditionEvaluation;// 技术状况评定
	private EditText etCenterStack;// 中心桩号
	private LinearLayout btnStartQuery;
	private LinearLayout btnLocationQuery;
	private String sessionid;
	BasicActivity basicActivity;

	public QueryCulvertsScreen(Context context, AttributeSet attrs) {
		super(context, attrs);
		basicActivity = (BasicActivity) context;
		// Captured once at construction; every later query from this screen sends this same
		// session ID.
		sessionid = GlobalData.getInstance().getSessionID();
	}

	@Override
	public void initialContentView() {

	}

	@Override
	public void prepareInitial(String displayText) {
		spRoadName = (Spinner) findViewById(R.id.sp_road_name);
		spRoadName.setAdapter(basicActivity.getRoadInfoSpinnerAdapter(R.layout.simple_spinner_item));
		spRoadDir = (Spinner) findViewById(R.id.sp_road_dir);
		spRoadDir.setAdapter(ArrayAdapter.createFromResource(basicActivity, R.array.road_dir_with_blank, R.layout.simple_spinner_item));
		spCulvertType = (Spinner) findViewById(R.id.sp_culvert_type);
		spCulvertType.setAdapter(ArrayAdapter.createFromResource(basicActivity, R.array.culverts_type, R.layout.simple_spinner_item));
		spTechnicalConditionEvaluation = (Spinner) findViewById(R.id.sp_technical_condition_evaluation);
		// Culvert type and technical state options come from their own string-array resources,
		// separate from the bridge lists.
		spTechnicalConditionEvaluation.setAdapter(ArrayAdapter.createFromResource(basicActivity, R.array.culverts_technology_state,
				R.layout.simple_spinner_item));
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
			// Null means the user left the stake blank and becomes -1 in the lcz field; a value
			// that fails milestone parsing triggers a toast, empties the field and returns without
			// building a request.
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
			request.setServerURL(ServerInfo.SERVER_CULVERT_QUERY_SAP);

			try {
				// The road ID is taken only from a RoadInfo item; anything else in the road
				// spinner yields an empty string.
				jObject.put("lxid",
						spRoadName.getSelectedItem() instanceof RoadInfo ? ((RoadInfo) spRoadName.getSelectedItem()).getRoadID() : "");
				jObject.put("lxfx", (String) spRoadDir.getSelectedItem());
				jObject.put("lcz", centerStack == null ? -1 : centerStack);
				jObject.put("hdlx", (String) spCulvertType.getSelectedItem());
				jObject.put("jszk", (String) spTechnicalConditionEvaluation.getSelectedItem());
				jObject.put("UserID", basicActivity.getUserInfo().getUserID());
				// Asks for page 1 of the results at 30 rows per page.
				jObject.put("PageCount", 30);
				jObject.put("PageIndex", 1);
				jObject.put("SessionID", sessionid);
				jObject.put("DBName", "");

			} catch (Exception e) {
				e.printStackTrace();
			}
			// The JSON is serialised into the request even if a put above threw, since that
			// exception is only printed.
			request.setJsonString(jObject.toString());

			// The request reaches the list fragment through its constructor; this screen does not
			// send it.
			basicActivity.getSupportFragmentManager().beginTransaction().addToBackStack("ComplexQueryFragment")
					.replace(R.id.main_content, new QueryCulvertInfoListFragment(request), "BridgeListFragment").commit();
		}
	};

}
