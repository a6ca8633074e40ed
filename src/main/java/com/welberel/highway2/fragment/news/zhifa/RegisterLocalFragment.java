/*
 * Base fragment for a list of locally stored records that the user can check and then delete or
 * mark for upload. Subclasses supply the title, table name, record class and list adapter.
 * LocalDataLoader reads the table and hands the rows to excuteEndListener, which builds the
 * adapter and posts it through mHandler to the list. After each delete or upload click the list is
 * reloaded and an update service is started.
 */
package com.welberel.highway2.fragment.news.zhifa;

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
import com.welberel.highway2.fragment.BaseFragment;

import java.io.File;
import java.util.List;

public abstract class RegisterLocalFragment extends BaseFragment {
	protected ListView lvRecord;

	private CommonCheckableListAdapter adapter;

	private View upload;

	private View delete;

	private Bundle fields;

	/**
	 * Built with the default Handler constructor, so messages run on the looper of the thread that
	 * created the fragment; the loader callback uses it to set the adapter there.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			lvRecord.setAdapter(adapter);
		}

	};

	public RegisterLocalFragment() {
		super(R.layout.common_local_list);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Loader arguments: this fragment's table with a null selection, reused for every reload.
		fields = new Bundle();
		fields.putString(LocalDataLoader.TABLE_NAME, getTableName());
		fields.putString(LocalDataLoader.SELECT, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle(getTitleString());
		// Starts the first load; the rows arrive later through excuteEndListener.
		new LocalDataLoader(basicActivity, fields, getDateClass(),
				excuteEndListener);
	}

	protected String getSlection() {
		return null;
	}

	protected abstract String getTitleString();

	protected abstract String getTableName();

	protected abstract Class getDateClass();

	@Override
	protected void initContent() {
		lvRecord = (ListView) findViewByID(R.id.lv_disease_record);
		upload = findViewByID(R.id.upload);
		upload.setOnClickListener(clickListener);

		delete = findViewByID(R.id.delete);
		delete.setOnClickListener(clickListener);

	}

	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// For the task master table, matching TaskID rows in T_Business_TaskManage_Organ are
			// first set to UploadState 1 or deleted, opening and closing a database connection per
			// selected item, before the common step below.
			if ("T_Business_TaskManage_Master".equals(getTableName())) {
				if (v.getId() == R.id.upload) {
					for (Object item : adapter.getSelectedItems()) {
						MyTaskMasterInfo myInfo = (MyTaskMasterInfo) item;
						DatabaseHelper helper = new DatabaseHelper(basicActivity);
						SQLiteDatabase db = helper.getWritableDatabase();
						ContentValues values = new ContentValues();
						values.put("UploadState", 1);
						String id = ((MyTaskMasterInfo) myInfo).getTaskID();
						db.update(
								"T_Business_TaskManage_Organ",
								values,
								"TaskID=?",
								new String[] { id });
						db.close();
						helper.close();
					}

				} else if (v.getId() == R.id.delete) {
					for (Object item : adapter.getSelectedItems()) {
						MyTaskMasterInfo myInfo = (MyTaskMasterInfo) item;
						DatabaseHelper helper = new DatabaseHelper(basicActivity);
						SQLiteDatabase db = helper.getWritableDatabase();

						String id = ((MyTaskMasterInfo) myInfo).getTaskID();
						db.delete(
								"T_Business_TaskManage_Organ",
								"TaskID=?",
								new String[] { id });
						db.close();
						helper.close();
					}

				}
			}

			String msg = null;

			BasicTable bt = new BasicTable(basicActivity, null);

			// Delete or upload runs in one transaction, marked successful only after every
			// selected item is handled; finally always ends the transaction and closes the table.
			// If open fails nothing changes and msg stays null.
			if (bt.open()) {
				bt.beginTransaction();

				try {
					// 删除记录还是上传
					switch (v.getId()) {
					case R.id.delete:
						msg = getString(R.string.delete_succed);

						for (Object item : adapter.getSelectedItems()) {
							deleteRecord(item, bt);
						}

						bt.setTransactionSuccessful();
						break;

					case R.id.upload:

						msg = getString(R.string.upload_succed);

						// Upload here only sets UploadState to 1 on each selected record and saves
						// it.
						bt.setTableName(getTableName());

						for (Object item : adapter.getSelectedItems()) {
							((CommonUploadableObject) item).setUploadState(1);
							bt.update(item);
						}
						bt.setTransactionSuccessful();
						break;

					default:
						break;
					}
				} finally {
					bt.endTransaction();
					bt.close();
				}
			}
			Toast.makeText(basicActivity, msg, Toast.LENGTH_LONG).show();

			// 刷新界面
			new LocalDataLoader(basicActivity, fields, getDateClass(),
					excuteEndListener);

			// Starts AutoUpdateSoftwareService with Intent_Type_Code 3 after every click, whether
			// or not any record changed.
			Intent newIntent =
					new Intent(basicActivity, AutoUpdateSoftwareService.class);

			Bundle bundle = new Bundle();

			bundle.putInt("Intent_Type_Code", 3);

			newIntent.putExtras(bundle);

			newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			basicActivity.startService(newIntent);

		}

	};

	/**
	 * Removes a record's row by its main key, then deletes the files from _getUploadFiles; a null
	 * file list stops after the row delete.
	 */
	private void deleteRecord(Object item, BasicTable bt) {
		CommonUploadableObject targetObject = (CommonUploadableObject) item;

		targetObject.hasChildObjects();
		// 删除自身
		bt.setTableName(targetObject._getTableName());
		// The key value is quoted into the where clause: key field ID with value 7 gives ID='7'.
		bt.delete(targetObject._getMainKeyFieldName() + "='"
				+ targetObject._getMainKeyFieldValue() + "'");
		// 删除具体的文件

		File[] subFiles = targetObject._getUploadFiles();
		if (subFiles == null)
			return;
		for (File subFile : subFiles) {
			subFile.delete();
		}
	}

	/**
	 * Builds the checkable adapter for a load result; called each time loading ends.
	 */
	protected abstract CommonCheckableListAdapter getAdapter(List<Object> list);

	private LocalDataLoader.OnExcuteEndListener excuteEndListener = new LocalDataLoader.OnExcuteEndListener() {

		@Override
		public void onExcuteEnd(List<Object> list) {
			// The adapter is assigned here but only reaches the list when mHandler handles the
			// message.
			adapter = getAdapter(list);
			Message m = new Message();
			m.setTarget(mHandler);
			m.sendToTarget();
		}

	};

}
