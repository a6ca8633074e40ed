/*
 * Lists the rows of one local SQLite table, by default those with UploadState=0. The user can
 * select rows, then delete them or mark them as uploaded in a single transaction. LocalDataLoader
 * delivers the rows to excuteEndListener, which builds the adapter and sends a message to
 * mHandler, and the handler attaches it to the list. After each delete or upload the list is
 * loaded again and AutoUpdateSoftwareService is started. Subclasses give the table name, row
 * class, title, adapter and an optional selection.
 */
package com.welberel.highway2.fragment;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.welberel.highway2.R;
import com.welberel.highway2.common.CommonCheckableListAdapter;
import com.welberel.highway2.common.LocalDataLoader;
import com.welberel.highway2.common.updateservice.AutoUpdateSoftwareService;
import com.welberel.highway2.db.BasicTable;
import com.welberel.highway2.db.CommonUploadableObject;
import com.welberel.highway2.db.DatabaseHelper;
import com.welberel.highway2.db.MyTaskMasterInfo;

import java.io.File;
import java.util.List;

/**
 * 本地数据列表
 *
 */
public abstract class CommonLocalListFragment extends BaseFragment {
    private CommonCheckableListAdapter adapter;
    protected ListView lvRecord;

    /**
     * The handler is created on the thread that builds the fragment, normally the main thread, so
     * setAdapter runs on that thread even when the loader reports from elsewhere.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            lvRecord.setAdapter(adapter);
        }
    };

    private View delete, upload;
    private View allChoose;

    private Bundle fields;
    /**
     * Tracks the select-all toggle; each press of allChoose flips it and selects or clears every
     * row.
     */
    private boolean isChooseAll = false;

    protected abstract String getTableName();

    protected abstract Class getDateClass();

    protected abstract String getTitleString();

    protected abstract CommonCheckableListAdapter getAdapter(List<Object> data);

    /**
     * Returning null selects the default filter UploadState=0, so only rows not yet uploaded are
     * listed.
     */
    protected String getSlection() {
        return null;
    }

    public CommonLocalListFragment() {
        super(R.layout.common_local_list);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The table and selection are stored once here and passed to every LocalDataLoader, both
        // the first load and each reload after a button press.
        fields = new Bundle();
        fields.putString(LocalDataLoader.TABLE_NAME, getTableName());
        fields.putString(LocalDataLoader.SELECT, getSlection() != null ? getSlection() : "UploadState=0");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setTitle(getTitleString());

        new LocalDataLoader(basicActivity, fields, getDateClass(), excuteEndListener);
    }

    @Override
    protected void initContent() {
        lvRecord = (ListView) findViewByID(R.id.lv_disease_record);
        upload = findViewByID(R.id.upload);
        upload.setOnClickListener(clickListener);
        delete = findViewByID(R.id.delete);
        delete.setOnClickListener(clickListener);

        allChoose = findViewByID(R.id.allChoose);
        allChoose.setOnClickListener(chooseClicklistrner);
    }

    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Does nothing until the first load has delivered an adapter.
            if (adapter == null) {
                return;
            }

            // For the task master table, the rows in T_Business_TaskManage_Organ with the same
            // TaskID are handled first, using a separate connection for each selected task and
            // outside the transaction below.
            if ("T_Business_TaskManage_Master".equals(getTableName())) {
                if(v.getId() == R.id.upload) {
                    for (Object obj : adapter.getSelectedItems()) {
                        MyTaskMasterInfo taskMasterInfo = (MyTaskMasterInfo) obj;
                        DatabaseHelper databaseHelper = new DatabaseHelper(basicActivity);
                        SQLiteDatabase db = databaseHelper.getWritableDatabase();

                        ContentValues cv = new ContentValues();
                        cv.put("UploadState", 1);

                        String id = taskMasterInfo.getTaskID();
                        db.update("T_Business_TaskManage_Organ", cv, "TaskID=?", new String[]{id});

                        db.close();
                        databaseHelper.close();
                    }
                }else if(v.getId() == R.id.delete){
                    for (Object obj : adapter.getSelectedItems()) {
                        MyTaskMasterInfo taskMasterInfo = (MyTaskMasterInfo) obj;
                        DatabaseHelper databaseHelper = new DatabaseHelper(basicActivity);
                        SQLiteDatabase db = databaseHelper.getWritableDatabase();

                        String id = taskMasterInfo.getTaskID();
                        db.delete("T_Business_TaskManage_Organ", "TaskID=?", new String[]{id});

                        db.close();
                        databaseHelper.close();
                    }
                }
            }

            String message = null;

            BasicTable basicTable = new BasicTable(basicActivity, null);

            // Delete and upload run in one transaction. setTransactionSuccessful is only reached
            // after the loop, and endTransaction in finally rolls back every row if any single row
            // throws.
            if (basicTable.open()) {
                basicTable.beginTransaction();

                try {
                    switch (v.getId()) {
                        case R.id.delete:
                            message = getString(R.string.delete_succed);

                            for (Object obj : adapter.getSelectedItems()) {
                                deleteRecord(obj, basicTable);
                            }

                            basicTable.setTransactionSuccessful();
                            break;

                        case R.id.upload:
                            message = getString(R.string.upload_succed);

                            // Upload only sets UploadState to 1 on each selected row and writes it
                            // back, which drops it from the default UploadState=0 list on the
                            // reload.
                            basicTable.setTableName(getTableName());
                            for (Object obj : adapter.getSelectedItems()) {
                                CommonUploadableObject record = (CommonUploadableObject) obj;
                                record.setUploadState(1);
                                basicTable.update(obj);
                            }

                            basicTable.setTransactionSuccessful();
                            break;

                        default:
                            break;
                    }
                } finally {
                    basicTable.endTransaction();
                    basicTable.close();
                }
            }


            Toast.makeText(basicActivity, message, Toast.LENGTH_LONG).show();
            // Reloads the list with the same fields so that deleted or uploaded rows disappear.
            new LocalDataLoader(basicActivity, fields, getDateClass(), excuteEndListener);

            Intent upLoadService = new Intent(basicActivity, AutoUpdateSoftwareService.class);
            Bundle bundle = new Bundle();
            // Passes code 3 under Intent_Type_Code to the service, which is started after every
            // button press.
            bundle.putInt("Intent_Type_Code", 3);
            upLoadService.putExtras(bundle);
            upLoadService.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            basicActivity.startService(upLoadService);
        }
    };

    private View.OnClickListener chooseClicklistrner = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (adapter != null) {
                if (isChooseAll) {
                    adapter.setSelecredAll(false);
                    isChooseAll = false;
                } else {
                    adapter.setSelecredAll(true);
                    isChooseAll = true;
                }

                adapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Deletes the row whose key matches, with the WHERE clause built from the record's own key,
     * e.g. key field ID with value 42 gives ID='42'. Then deletes any files the record lists. Runs
     * inside the caller's transaction.
     */
    private void deleteRecord(Object obj, BasicTable basicTable) {
        CommonUploadableObject record = (CommonUploadableObject) obj;

        record.hasChildObjects();

        basicTable.setTableName(record._getTableName());
        basicTable.delete(record._getMainKeyFieldName() + "='" + record._getMainKeyFieldValue() + "'");

        File[] files = record._getUploadFiles();
        if (files != null) {
            for (File file : files)
                file.delete();
        }
    }

    private LocalDataLoader.OnExcuteEndListener excuteEndListener = new LocalDataLoader.OnExcuteEndListener() {

        @Override
        public void onExcuteEnd(List<Object> data) {
            adapter = getAdapter(data);

            Message msg = new Message();
            // Sending through mHandler moves setAdapter onto the handler's thread; the adapter
            // field is assigned here, before the message is sent.
            msg.setTarget(mHandler);
            msg.sendToTarget();
        }
    };
}
