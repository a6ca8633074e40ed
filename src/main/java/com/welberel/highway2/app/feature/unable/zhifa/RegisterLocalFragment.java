/*
 * Shows the locally stored records of one table in a checkable list, and lets the user delete the
 * selected records or mark them for upload. Subclasses supply the title, table name, record class
 * and adapter. onCreate builds the loader arguments, and onActivityCreated starts a
 * LocalDataLoader. The loader's listener builds the adapter and posts a message, and mHandler then
 * sets that adapter on lvRecord. The upload and delete buttons act on the adapter's selected items
 * in one BasicTable transaction. After that the list is reloaded and AutoUpdateSoftwareService is
 * started with type code 3.
 */
package com.welberel.highway2.app.feature.unable.zhifa;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.adapter.CommonCheckableListAdapter;
import com.welberel.highway2.app.base.bo.CommonUploadableObject;
import com.welberel.highway2.app.base.fragment.BaseFragment;
import com.welberel.highway2.app.base.network.loader.LocalDataLoader;
import com.welberel.highway2.app.base.service.updateservice.AutoUpdateSoftwareService;
import com.welberel.highway2.app.data.db.BasicTable;
import com.welberel.highway2.app.data.db.DatabaseHelper;
import com.welberel.highway2.app.feature.officework.conserve.task.MyTaskMasterInfo;

import java.io.File;
import java.util.List;

/**
 * 注册本地列表管理基类
 *
 */
public abstract class RegisterLocalFragment extends BaseFragment {

	private View upload, delete;
	protected ListView lvRecord;
	private Bundle fields;
	private CommonCheckableListAdapter adapter;// 注册表加载
	/**
	 * The Handler uses the looper of the thread that creates the fragment, so the list view gets
	 * its adapter on that thread, whatever thread the loader calls back on.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			lvRecord.setAdapter(adapter);
		}

	};

	public RegisterLocalFragment() {
		super(R.layout.common_local_list);// 布局文件
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 本地信息加载
		fields = new Bundle();
		fields.putString(LocalDataLoader.TABLE_NAME,
				getTableName());
		// A null SELECT is stored, so no filter is passed to the loader. These fields are reused
		// for every reload after a button click.
		fields.putString(LocalDataLoader.SELECT, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle(getTitleString());// 获得标题
		// 创建本地数据列表加载
		new LocalDataLoader(basicActivity, fields, getDateClass(), excuteEndListener);
	}

	/*
	 * 当本地数据加载完后
	 */
	private LocalDataLoader.OnExcuteEndListener excuteEndListener = new LocalDataLoader.OnExcuteEndListener() {

		@Override
		public void onExcuteEnd(List<Object> list) {

			// The adapter is stored in the field before the message is sent, because handleMessage
			// reads the field rather than the message.
			adapter = getAdapter(list);

			Message message = new Message();
			message.setTarget(mHandler);
			message.sendToTarget();// 交给hanlder处理

		}
	};

    protected abstract String getTitleString();//标题

    protected abstract Class getDateClass();//类型

    protected abstract CommonCheckableListAdapter getAdapter(List<Object> list);//获取适配器

    protected abstract String getTableName();//获取表格名称

    protected String getSlection() {
		return null;
	}

	@Override
	protected void initContent() {
		lvRecord = (ListView) findViewByID(R.id.lv_disease_record);
		upload = findViewByID(R.id.upload);
		upload.setOnClickListener(clickListener);
		delete = findViewByID(R.id.delete);
		delete.setOnClickListener(clickListener);

	}

	View.OnClickListener clickListener = new View.OnClickListener(){
		@SuppressWarnings("unchecked")
		@Override
		public void onClick(View v) {

			// 如果是养护任务，先处理上传状态
			if ("T_Business_TaskManage_Master".equals(getTableName())) {
				/*
				 * 处理养护任务
				 */
				if (v.getId() == R.id.upload) {
					// 养护上传
					MyTaskMasterInfo selectRecord;
					// For the task master table only, the matching rows in
					// T_Business_TaskManage_Organ with the same TaskID are marked UploadState 1 on
					// upload, or deleted on delete. A new DatabaseHelper is opened and closed for
					// each selected item. The master rows themselves are then handled by the
					// generic section below.
					for (Object o : adapter.getSelectedItems()) {
						selectRecord = (MyTaskMasterInfo) o;

						DatabaseHelper instant = new DatabaseHelper(basicActivity);
						SQLiteDatabase db = instant.getWritableDatabase();

						ContentValues updateStatus = new ContentValues();
						updateStatus.put("UploadState", 1);
						db.update("T_Business_TaskManage_Organ", updateStatus,
								"TaskID=?", new String[] { selectRecord.getTaskID() });// 将状态改为1，上传
						db.close();
						instant.close();
					}
				} else if (v.getId() == R.id.delete) {
					// 养护删除
					MyTaskMasterInfo selectRecord;
					for (Object o : adapter.getSelectedItems()) {
						selectRecord = (MyTaskMasterInfo) o;
						DatabaseHelper instant = new DatabaseHelper(basicActivity);
						SQLiteDatabase db = instant.getWritableDatabase();
						db.delete("T_Business_TaskManage_Organ", "TaskID=?",
								new String[] { selectRecord.getTaskID() });
						db.close();
						instant.close();
					}
				}
			}

			Object record;
			BasicTable table = new BasicTable(basicActivity, null);
			String info = null;
			// If the table fails to open, nothing is changed and info stays null. The toast, the
			// reload and the service start still run.
			if (table.open()) {
				// setTransactionSuccessful is reached only after the whole loop, so an exception
				// on any record skips it before endTransaction runs in finally.
				table.beginTransaction();
				try {
					// 删除或上传选中的记录
					switch (v.getId()) {
						case R.id.delete:
							info = getString(R.string.delete_succed);
							for (Object o : adapter.getSelectedItems()) {
								record = o;
								deleteRecord(record, table);
							}
							table.setTransactionSuccessful();
							break;
						case R.id.upload:
							info = getString(R.string.upload_succed);
							// On upload the table name is set once, to this fragment's table. On
							// delete, deleteRecord sets the name from each record's own
							// _getTableName.
							table.setTableName(getTableName());
							for (Object o : adapter.getSelectedItems()) {
								record = o;
								((CommonUploadableObject) record)
										.setUploadState(1);
								table.update(record);
							}
							table.setTransactionSuccessful();
							break;
					}
				} finally {
					table.endTransaction();
					table.close();
				}
			}
			Toast.makeText(basicActivity, info, Toast.LENGTH_LONG)
					.show();
			// 重新调用本地数据库加载数据，并且在注册监听器中，同步加载数据
			new LocalDataLoader(basicActivity, fields, getDateClass(), excuteEndListener);
			// 重新调用上传服务
			Intent intent = new Intent(basicActivity, AutoUpdateSoftwareService.class);
			Bundle bundle = new Bundle();
			bundle.putInt("Intent_Type_Code", 3);
			intent.putExtras(bundle);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			// SDK 26 以上以前台服务方式启动
			if(Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
				basicActivity.startForegroundService(intent);
			}else {
				basicActivity.startService(intent);
			}
		}
	};
	
	private void deleteRecord(Object record, BasicTable table) {

			CommonUploadableObject recordUploadable = (CommonUploadableObject) record;
			recordUploadable.hasChildObjects();

			// 删除当前对象
			table.setTableName(recordUploadable._getTableName());
			// The key value is wrapped in single quotes. For example, key field ID with value 7
			// gives the clause ID='7'.
			table.delete(recordUploadable._getMainKeyFieldName() + "='"
					+ recordUploadable._getMainKeyFieldValue() + "'");

			// 删除已经上传的文件
			File[] files = recordUploadable._getUploadFiles();
			// A null file array skips file removal. Each file's delete result is ignored.
			if (files != null) {
				for (File f : files) {
					f.delete();
				}
			}

	}
}
