/*
 * Dialog for entering a task's progress and submitting it to the server. The three-argument
 * constructor stores the task info and context. onCreate inflates the layout, wires both buttons
 * to onClick and pre-fills the progress field from the task. The give-up button only dismisses.
 * The assess button builds an update map naming a table, the task ID and the typed progress, turns
 * it into JSON and then Base64, and queues a Volley request through ApiClient. It shows a toast on
 * either outcome and dismisses only on success.
 */
package com.welberel.highway2.app.customview;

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
import com.welberel.highway2.app.base.network.ApiClient;
import com.welberel.highway2.app.base.network.CustomStringRequest;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.feature.officework.conserve.task.TaskRoadDynamicCheckDynamicInfoFromServer;
import com.welberel.highway2.app.util.JsonUtils;

import java.util.HashMap;
import java.util.Map;

public class KaoheDialog extends Dialog implements View.OnClickListener {
    private Button fangqi, kaohe;
    private EditText task_progess;
    private TaskRoadDynamicCheckDynamicInfoFromServer info;
    /**
     * Used for the toasts in the request callbacks; only the three-argument constructor sets it
     * and info.
     */
    private Context context;

    public KaoheDialog(Context context) {
        super(context);
    }

    public KaoheDialog(Context context, int theme, TaskRoadDynamicCheckDynamicInfoFromServer info) {
        super(context, theme);
        this.info = info;
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this comes before the layout
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // A transparent pixel format lets translucent parts of the dialog layout show what lies
        // beneath.
        getWindow().setFormat(PixelFormat.TRANSPARENT);
        setContentView(R.layout.tl_task_kaohe_dialog);

        fangqi = (Button) findViewById(R.id.fangqi);
        kaohe = (Button) findViewById(R.id.kaohe);
        task_progess = (EditText) findViewById(R.id.task_progess);

        fangqi.setOnClickListener(this);
        kaohe.setOnClickListener(this);
        if (info != null) {
            // The field is pre-filled only when the stored progress is not the empty string.
            if (!"".equals(info.getProgressInt())) {
                task_progess.setText(info.getProgressInt());
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fangqi:
                this.dismiss();
                break;
            case R.id.kaohe:
                final Map<String, Object> editConsMap = new HashMap<String, Object>();
                editConsMap.put("table", "T_Business_TaskManage_Master");
                // FieldEngName and FieldValue are parallel: the single row [task ID, typed
                // progress] lines up with TaskID and ProgressInt, and Action 1 is sent as given.
                editConsMap.put("Action", 1);
                editConsMap.put("FieldEngName", new String[]{"TaskID", "ProgressInt"});
                editConsMap.put("FieldValue", new Object[]{
                        new String[]{info.getID(), task_progess.getText().toString()}});

                String editConsJson = JsonUtils.toJson(editConsMap);
                // The body is Base64 of the JSON text, not the JSON itself.
                String editConsString = JsonUtils.toBase64(editConsJson);
                CustomStringRequest editConsInCloudRequest = new CustomStringRequest(ServerInfo.SERVER_UPLOAD_DATA_SAP, editConsString,
                        new Response.Listener<String>() {

                            @Override
                            public void onResponse(String response) {
                                Toast.makeText(context, "考核成功!", Toast.LENGTH_SHORT).show();
                                // Only success closes the dialog; on error the toast shows the
                                // Volley message and the dialog stays open for another try.
                                KaoheDialog.this.dismiss();
                            }
                        },
                        new Response.ErrorListener() {

                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                                Toast.makeText(context, volleyError.getMessage(),
                                        Toast.LENGTH_SHORT).show();

                            }
                        });
                // The dialog itself is passed as the first argument to ApiClient along with the
                // request.
                ApiClient.getInstance().addRequest(this, editConsInCloudRequest); // 发送请求

                break;

            default:
                break;
        }

    }


}
