/*
 * A form view that collects road, direction, year and start/end stake and opens a results list.
 * prepareInitial must run before any click, because it finds the fields and attaches
 * startQueryListener and the keyboard listener. On a click, startQueryListener checks the year,
 * builds a JSON body from the inputs and wraps it in a POST to SERVER_MQI_QUERY_SAP. It then
 * starts QueryMQIInfoListFragment with that request, and the fragment does the fetching. The other
 * interface methods are empty.
 */
package com.welberel.highway2.app.feature.tabulatedata.mqi;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.activity.BasicActivity;
import com.welberel.highway2.app.base.adapter.InfoSpinnerAdapterX;
import com.welberel.highway2.app.base.bo.RoadInfo;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.customview.workspace.OnInitialContentViewListener;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.util.KeyboardChangeListener;

import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class QueryMQIScreen extends LinearLayout implements OnInitialContentViewListener {

    private Spinner spRoadName, spRoadDir;
    private EditText et_years, et_start_stack, et_end_stack;
    private LinearLayout btnStartQuery, btnLocationQuery, layout_search;
    private String sessionid;
    BasicActivity basicActivity;
    private KeyboardChangeListener mKeyboardChangeListener;

    public QueryMQIScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The context must be a BasicActivity, otherwise this cast throws ClassCastException.
        basicActivity = (BasicActivity) context;
        sessionid = GlobalData.getInstance().getSessionID();
    }

    @Override
    public void prepareInitial(String fragmentName) {
        spRoadName = (Spinner) findViewById(R.id.sp_road_name);

        InfoSpinnerAdapterX roadInfoSpinnerAdapter = basicActivity.getRoadInfoSpinnerAdapterPlus(R.layout.simple_spinner_item);
        // Sorts the adapter's data in place before attaching it, so the spinner lists roads in
        // sorted order; the elements must be mutually comparable.
        Collections.sort(roadInfoSpinnerAdapter.getAllDatas());
        spRoadName.setAdapter(roadInfoSpinnerAdapter);

        spRoadDir = (Spinner) findViewById(R.id.sp_road_dir);
        spRoadDir.setAdapter(ArrayAdapter.createFromResource(basicActivity,
                R.array.road_dir_with_MQI, R.layout.simple_spinner_item));
        
        et_years = (EditText) findViewById(R.id.et_years);
        et_start_stack = (EditText) findViewById(R.id.et_start_stack);
        et_end_stack = (EditText) findViewById(R.id.et_end_stack);

        btnStartQuery = (LinearLayout) findViewById(R.id.btn_start_query);
        btnStartQuery.setOnClickListener(startQueryListener);

        btnLocationQuery = (LinearLayout) findViewById(R.id.btn_location_query);
        btnLocationQuery.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });

        layout_search = (LinearLayout) findViewById(R.id.layout_search);

        // The search buttons are hidden while the soft keyboard is shown and restored when it
        // closes.
        mKeyboardChangeListener = new KeyboardChangeListener(basicActivity);
        mKeyboardChangeListener
                .setKeyBoardListener(new KeyboardChangeListener.KeyBoardListener() {
                    @Override
                    public void onKeyboardChange(boolean isShow, int keyboardHeight) {
                        layout_search.setVisibility(isShow ? GONE : VISIBLE);
                        Log.d("ComplexQueryFragment", "isShow = [" + isShow + "], " +
                                "keyboardHeight = [" + keyboardHeight + "]");
                    }
                });

    }

    @Override
    public void initialContentView() {
    }

    @Override
    public void setRoadList(List<Object> roadList) {
    }

    @Override
    public void setvisitRequest(boolean isvisit) {
    }

    private View.OnClickListener startQueryListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            
            // The year is the only required field, and a value made only of spaces counts as empty
            // and shows the toast.
            if (!"".equals(et_years.getText().toString().trim()))
            {
            	JSONObject request = new JSONObject();
            	OBHttpRequest req = new OBHttpRequest();
                req.setLoopBack(false);
                req.setMethodType(OBHttpRequest.HttpMethod.POST);
                req.setServerURL(ServerInfo.SERVER_MQI_QUERY_SAP);

                try {
                	
                	// With no RoadInfo selected, RoadID is sent as an empty string.
                	String RoadID = "";
                	Object temp = spRoadName.getSelectedItem();
					if (null != temp && temp instanceof RoadInfo)
					{
						RoadID = ((RoadInfo)temp).getRoadID();
					}
					
					request.put("RoadID", RoadID);
					
					// Position 0 of the direction spinner means no filter, so "d" is left out;
					// otherwise the position itself is sent, for example position 2 sends "d":2.
					int I4 = spRoadDir.getSelectedItemPosition();
					if (0 != I4)
					{
						request.put("d", I4);
					}
					// The year is sent as trimmed text and is not checked to be a number.
					request.put("y", et_years.getText().toString().trim());
					
					// Start and end stakes are added only when filled in, so the server sees no
					// "b" or "e" keys otherwise.
					if (!"".equals(et_start_stack.getText().toString().trim()))
					{
						request.put("b", et_start_stack.getText().toString().trim());
					}
					if (!"".equals(et_end_stack.getText().toString().trim()))
					{
						request.put("e", et_end_stack.getText().toString().trim());
					}
					
					request.put("cj", 0);
                } catch (Exception e) {
                    // If a put fails, the request is still sent with whatever keys were added
                    // before the failure.
                    e.printStackTrace();
                }

                req.setJsonString(request.toString());
                // The list fragment runs the request itself; this screen only builds it.
                basicActivity.startFragment(new QueryMQIInfoListFragment(req));
            }
            else
            {
            	Toast.makeText(basicActivity, "请输入年份", Toast.LENGTH_SHORT).show();
            }

        }
    };


}
