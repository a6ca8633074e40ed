/*
 * Panel that counts locally stored records not yet uploaded and shows today's date. The host
 * drives it through the content-view and fragment-listener callbacks. prepareInitial binds the two
 * text views and must run before initialContentView. initialContentView opens each table named in
 * the upload mapping, counts rows with UploadState=0, sums them and writes the total and the
 * current date. Pause and destroy cancel ApiClient requests carrying this view's tag, while the
 * activity-result, visit and road-list callbacks are empty.
 */
package com.welberel.highway2.app.customview;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.activity.BasicActivity;
import com.welberel.highway2.app.base.fragment.BaseFragment;
import com.welberel.highway2.app.base.network.ApiClient;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.DBCommon;
import com.welberel.highway2.app.customview.workspace.OnInitialContentViewListener;
import com.welberel.highway2.app.data.db.BasicTable;
import com.welberel.highway2.app.feature.main.fragment.ToolsFragment;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class LocalDataView extends LinearLayout implements OnInitialContentViewListener, ToolsFragment.FragmentListener {
    /**
     * Running total, reset to zero at the start of every initialContentView call.
     */
    private Integer dataNums = 0;
    private TextView local_data_num_txt;
    private TextView now_dates;
    BasicActivity basicActivity;

    private View.OnClickListener clickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                default:
                    break;
            }

        }

    };

    private BaseFragment mParentFragment;

    public LocalDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The cast requires the view to be inflated inside a BasicActivity, which is later used to
        // open each table.
        basicActivity = (BasicActivity) context;
    }

    @Override
    public void setParentFragment(BaseFragment fragment) {
        this.mParentFragment = fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void setvisitRequest(boolean isVisible) {
    }

    @Override
    public void setRoadList(List<Object> roadSeclectedList) {
    }


    @Override
    public void onDestroyFragment() {
        ApiClient.getInstance().cancelAllRequest(this.getTag());

    }

    @Override
    public void onPauseFragment() {
        ApiClient.getInstance().cancelAllRequest(this.getTag());

    }

    @Override
    public void initialContentView() {
        dataNums = 0;

        // Only the mapping's keys are used here, as table names.
        for (Map.Entry entry : DBCommon.TableName_UploadObjectShowClass_Mapping.entrySet()) {
            String tableName = (String) entry.getKey();
            BasicTable table = new BasicTable(basicActivity, tableName);
            // A table that fails to open is skipped and adds nothing to the total.
            if (table.open()) {
                table.beginTransaction();
                try {
                    // For example, tables holding 3 and 2 rows with UploadState=0 give a total of
                    // 5.
                    Cursor cursor = table.select("UploadState=0");
                    if (cursor != null && cursor.getCount() > 0) {
                        dataNums += cursor.getCount();
                    }
                    cursor.close();
                } catch (Exception ex) {
                    // A failing table is logged by name, its count is left out, and the loop moves
                    // on.
                    Log.e("查询本地报错", "表名" + tableName);
                } finally {
                    // The finally block commits and closes the table whether or not the query
                    // threw.
                    table.setTransactionSuccessful();
                    table.endTransaction();
                    table.close();
                }
            }
        }
        // Displays e.g. "本地未上传数据：5条".
        local_data_num_txt.setText("本地未上传数据：" + dataNums + "条");
        now_dates.setText(Constants.lookDateFormat.format(new Date()));
    }

    @Override
    public void prepareInitial(String fragmentTAG) {
        local_data_num_txt = (TextView) findViewById(R.id.local_data_num_txt);
        now_dates = (TextView) findViewById(R.id.now_dates);

    }
}
