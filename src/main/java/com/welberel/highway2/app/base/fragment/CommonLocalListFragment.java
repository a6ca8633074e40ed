/*
 * Lists local database records, by default those with UploadState=0, in a checkable list loaded
 * through LocalDataLoader. The user can select all, mark selected records as uploaded, or delete
 * them together with child records and attached files. Both actions run in one BasicTable
 * transaction, then the list is reloaded and AutoUpdateSoftwareService is started with type code
 * 3. The loader callback builds the adapter and sends a message to mHandler, which shows either
 * the list or the no-data text.
 */
package com.welberel.highway2.app.base.fragment;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.adapter.CommonCheckableListAdapter;
import com.welberel.highway2.app.base.bo.CommonUploadableObject;
import com.welberel.highway2.app.base.network.loader.LocalDataLoader;
import com.welberel.highway2.app.base.service.updateservice.AutoUpdateSoftwareService;
import com.welberel.highway2.app.data.db.BasicTable;
import com.welberel.highway2.app.data.db.DatabaseManager;
import com.welberel.highway2.app.feature.officework.conserve.task.MyTaskMasterInfo;

import java.io.File;
import java.util.List;

public abstract class CommonLocalListFragment extends BaseFragment
{

    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * creates the fragment; onExcuteEnd routes view changes through it.
     */
    private Handler mHandler = new Handler()
    {
        public void handleMessage(android.os.Message msg)
        {
            // adapter is assigned in onExcuteEnd before the message is sent.
            if (adapter.getCount() > 0)
            {
                no_data_txt.setVisibility(View.GONE);
                lvRecord.setVisibility(View.VISIBLE);
                lvRecord.setAdapter(adapter);
            } else
            {
                no_data_txt.setVisibility(View.VISIBLE);
                lvRecord.setVisibility(View.GONE);
            }
        };
    };

    private CommonCheckableListAdapter adapter;
    protected ListView lvRecord;
    private TextView no_data_txt;
    private View upload, delete, allChoose;
    /**
     * Select-all toggle state, flipped on each press of allChoose.
     */
    private boolean isChooseAll = false;

    View.OnClickListener clickListener = new View.OnClickListener()
    {

        @Override
        public void onClick(View v)
        {
        	// For the task master table, organ rows sharing each selected TaskID are first updated
        	// or deleted directly, opening and closing the database per item. The general handling
        	// below still runs afterwards.
        	if("T_Business_TaskManage_Master".equals(getTableName())) {
        		if(v.getId()==R.id.upload) {
        			List<MyTaskMasterInfo> infos = (List<MyTaskMasterInfo>) (List) adapter.getSelectedItems();
        			for (MyTaskMasterInfo f : infos)
                    {
                		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
                		ContentValues values = new ContentValues();
                		values.put("UploadState", 1);
                		db.update("T_Business_TaskManage_Organ", values, "TaskID=?",
                				new String[] {
                						f.getTaskID(),
                				});
                		DatabaseManager.getInstance().closeDatabase();
                    }
        		} else if(v.getId()==R.id.delete) {
        			List<MyTaskMasterInfo> infos = (List<MyTaskMasterInfo>) (List) adapter.getSelectedItems();
        			for (MyTaskMasterInfo f : infos)
                    {
                		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
                		db.delete("T_Business_TaskManage_Organ", "TaskID=?",
                				new String[] { 
                						f.getTaskID(),
                				});
                		DatabaseManager.getInstance().closeDatabase();
                    }
        		}
        	}

            // msg stays null when the table cannot be opened or the view id matches neither
            // action.
            String msg = null;
            BasicTable table = new BasicTable(basicActivity, null);
            if (table.open())
            {
                // The transaction is marked successful only after every selected item is handled;
                // finally always ends it and closes the table.
                table.beginTransaction();
                try
                {
                    switch (v.getId())
                    {
                        case R.id.delete:
                            msg = getString(R.string.delete_succed);
                            /**
                             * 删除时，如果有子集，则将子集删除
                             */
                            for (Object f : adapter.getSelectedItems())
                            {
                                deleteRecord(f, table);
                            }
                            table.setTransactionSuccessful();
                            break;

                        case R.id.upload:
                            // Setting UploadState to 1 removes the records from the default
                            // "UploadState=0" selection on the next reload.
                            msg = getString(R.string.upload_succed);
                            table.setTableName(getTableName());
                            for (Object f : adapter.getSelectedItems())
                            {
                            	CommonUploadableObject t = (CommonUploadableObject) f;
                                t.setUploadState(1);
                                table.update(t);
                            }
                            table.setTransactionSuccessful();
                            break;

                        default:
                            break;
                    }
                }
                finally
                {
                    table.endTransaction();
                    table.close();
                }
            }

            Toast.makeText(basicActivity, msg, Toast.LENGTH_LONG).show();

            // 重新加载数据
            new LocalDataLoader(basicActivity, fields, getDateClass(), excuteEndListener);

            // Starts the service with Intent_Type_Code 3, using startForegroundService only on API
            // levels above O, so O itself uses startService.
            Intent intent = new Intent(basicActivity, AutoUpdateSoftwareService.class);
            Bundle bundle = new Bundle();
            bundle.putInt("Intent_Type_Code", 3);
            intent.putExtras(bundle);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O)
            {
                basicActivity.startForegroundService(intent);
            } else
            {
                basicActivity.startService(intent);
            }
        }
    };

    private View.OnClickListener chooseClicklistrner = new View.OnClickListener()
    {

        @Override
        public void onClick(View v)
        {
            if (adapter != null)
            {
                if (isChooseAll)
                {
                    adapter.setSelecredAll(false);
                    isChooseAll = false;
                } else
                {
                    adapter.setSelecredAll(true);
                    isChooseAll = true;
                }
                adapter.notifyDataSetChanged();
            }

        }
    };

    /**
     * Receives the loaded rows, swaps in a new adapter and hands the view update to mHandler.
     */
    private LocalDataLoader.OnExcuteEndListener excuteEndListener = new LocalDataLoader.OnExcuteEndListener()
    {

        @Override
        public void onExcuteEnd(List<Object> datas)
        {
            adapter = getAdapter(datas);

            Message msg = new Message();
            msg.setTarget(mHandler);
            msg.sendToTarget();
        }
    };

    protected abstract CommonCheckableListAdapter getAdapter(List<Object> datas);

    protected abstract Class getDateClass();

    protected abstract String getTableName();

    /**
     * Returning null makes onCreate select "UploadState=0".
     */
    protected String getSlection()
    {
        return null;
    }

    protected abstract String getTitleString();

    private Bundle fields;

    public CommonLocalListFragment()
    {
        super(R.layout.common_local_list);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // fields is built here from the subclass's table name and selection, so it must exist
        // before onActivityCreated and later reloads pass it to LocalDataLoader.
        fields = new Bundle();
        fields.putString(LocalDataLoader.TABLE_NAME, getTableName());
        fields.putString(LocalDataLoader.SELECT,
                getSlection() != null ? getSlection() : "UploadState=0");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        setTitle(getTitleString());
        new LocalDataLoader(basicActivity, fields, getDateClass(), excuteEndListener);
    }

    @Override
    protected void initContent()
    {
        lvRecord = (ListView) findViewByID(R.id.lv_disease_record);
        no_data_txt = (TextView) findViewByID(R.id.no_data_txt);
        upload = findViewByID(R.id.upload);
        upload.setOnClickListener(clickListener);
        delete = findViewByID(R.id.delete);
        delete.setOnClickListener(clickListener);
        allChoose = findViewByID(R.id.allChoose);
        allChoose.setOnClickListener(chooseClicklistrner);
    }

    /**
     * Deletes depth first: children, which may live in other tables, go before their parent,
     * switching the table name for each. The key is quoted into the where clause, so field ID with
     * value 7 gives "ID='7'". The record's upload files are removed last.
     */
    private void deleteRecord(Object f, BasicTable table)
    {
    	CommonUploadableObject t = (CommonUploadableObject) f;
        if(t.hasChildObjects() && t._getChildObjects(basicActivity) != null) {
        	for(Object o : t._getChildObjects(basicActivity)) {
        		deleteRecord(o, table);
        	}
        }
        table.setTableName(t._getTableName());
        table.delete(t._getMainKeyFieldName() + "='" + t._getMainKeyFieldValue() + "'");
        File[] files = t._getUploadFiles();
        if(files != null) {
        	for(File file : files) {
        		file.delete();
        	}
        }
    }
}
