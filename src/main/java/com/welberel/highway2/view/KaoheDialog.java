/*
 * Dialog that lets the user edit a task's progress value and submit it to the server. onCreate
 * fills the field from the task info when present. Submitting builds a table update as a map,
 * converts it to JSON and then Base64, and posts it with a Volley string request. The response
 * listeners report the result with a toast.
 */
package com.welberel.highway2.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welberel.highway2.R;
import com.welberel.highway2.bo.TaskRoadDynamicCheckDynamicInfoFromServer;
import com.welberel.highway2.common.ServerInfo;
import com.welberel.highway2.common.util.JsonUtils;
import com.welberel.highway2.network.ApiClient;
import com.welberel.highway2.network.CustomStringRequest;

import java.util.HashMap;

public class KaoheDialog extends Dialog implements android.view.View.OnClickListener{

	private Context context;
	private TaskRoadDynamicCheckDynamicInfoFromServer info;
	private Button fangqi,kaohe;
	private EditText task_progess;
	
	public KaoheDialog(Context context) {  
        super(context);  
    }  
    
	public KaoheDialog(Context context, int theme,TaskRoadDynamicCheckDynamicInfoFromServer my) {  
        super(context, theme);  
        this.info = my;
        this.context = context;
    }  
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before content is set, so this precedes
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFormat(PixelFormat.TRANSPARENT);
		this.setContentView(R.layout.tl_task_kaohe_dialog);
		
		fangqi = (Button)findViewById(R.id.fangqi);
		kaohe = (Button)findViewById(R.id.kaohe);
		
		task_progess = (EditText)findViewById(R.id.task_progess);
		
		fangqi.setOnClickListener(this);
		kaohe.setOnClickListener(this);
		
		if(info!=null){
			// An empty-string progress leaves the field as the layout defines it.
			if(!"".equals(info.getProgressInt())){
				task_progess.setText(info.getProgressInt());
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.fangqi:
				dismiss();
				break;
			case R.id.kaohe:
				HashMap<String, Object> map = new HashMap<String, Object>();
				
				
			map.put("table", "T_Business_TaskManage_Master");
			// The map describes one row: field names TaskID and ProgressInt, with FieldValue as an
			// array holding a single row of values.
			map.put("Action", 1);
			map.put("FieldEngName", new String[]{"TaskID","ProgressInt"});
			// Here info still means the task field; from the next line on, the local JSON string
			// shadows it within this case.
			map.put("FieldValue", new Object[]{new String[]{info.getID(), task_progess.getText().toString()}});
			String info = JsonUtils.toJson(map);
			String jsonBody = JsonUtils.toBase64(info);
			
			CustomStringRequest crequest = new CustomStringRequest(
					ServerInfo.SERVER_UPLOAD_DATA_SAP,
					jsonBody,
					new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							Toast.makeText(context, "考核成功!", Toast.LENGTH_SHORT).show();
							dismiss();
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							Toast.makeText(context, error.getMessage(), Toast.LENGTH_SHORT).show();
						}
					});

		// The request is registered with this dialog as its tag.
		ApiClient.getInstance().addRequest(this, crequest);
				break;
		}
	}
	
}
