/*
 * Lists locally stored construction inspection records whose UploadState is 0, and lets the user
 * open one, mark a selection for upload, or delete a selection. initView wires the buttons and the
 * list, then loads rows through initListData. Both buttons go through getSelectItem, which turns
 * the adapter's selected-id map into a comma-separated string. updateData or deleteData then
 * change the main and detail tables in one transaction. Each change path ends by calling
 * initListData again, so rows set to UploadState 1 or deleted drop out of the list.
 */
package com.welberel.highway2.fragment;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.welberel.highway2.HighwayApplication;
import com.welberel.highway2.R;
import com.welberel.highway2.adapter.ConstructLoactionAdapter;
import com.welberel.highway2.bo.InsCons_Main;
import com.welberel.highway2.common.Converter;
import com.welberel.highway2.db.DatabaseHelper;
import com.welberel.highway2.db.RoadInfo;
import com.welberel.highway2.service.MilestoneInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 施工检查本地数据
 */
@SuppressLint("ValidFragment")
public class FragmentConstructLoaction extends BaseFragment {

	private ListView listview;
	// 本地数据适配器
	private ConstructLoactionAdapter serviceAreaAdapter;
	// 检查数据集合
	private List<InsCons_Main> mDatas = new ArrayList<InsCons_Main>();

	// 上传
	private View upload;
	// 删除
	private View delete;

	public FragmentConstructLoaction() {
		super(R.layout.fragment_service_area_loaction);
	}

	/**
	 * Any title passed in is replaced, so this screen always shows the same fixed title.
	 */
	@Override
	public void setTitle(String title) {
		title = "施工检查本地数据";
		super.setTitle(title);
	}

	// 初始化视图等
	private void initView() {
		upload = findViewByID(R.id.upload);
		upload.setOnClickListener(clickListener);

		delete = findViewByID(R.id.delete);
		delete.setOnClickListener(clickListener);

		// 获取列表控件
		listview = (ListView) findViewByID(R.id.listview);
		serviceAreaAdapter = new ConstructLoactionAdapter(
				HighwayApplication.getInstance(), getActivity(), mDatas);
		listview.setAdapter(serviceAreaAdapter);
		// 请求本地数据
		initListData();
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				InsCons_Main insCons_Main = mDatas.get(position);
				// Finds the RoadInfo whose id equals the record's road id among the spinner
				// adapter's items. If none matches, the new RoadInfo created below is used
				// instead, so the milestone gets whatever a fresh RoadInfo returns.
				BaseAdapter adapter = getRoadInfoAdpter(R.layout.simple_spinner_item);
				MilestoneInfo milestoneinfo = new MilestoneInfo();
				RoadInfo roadInfo = new RoadInfo();
				for (int i = 0; i < adapter.getCount(); i++) {
					RoadInfo roadinfo = (RoadInfo) adapter.getItem(i);
					if (roadinfo.getRoadID().equals(insCons_Main.getRoadId())) {
						roadInfo = roadinfo;
						break;
					}
				}
				milestoneinfo.setRoadId(roadInfo.getRoadID());
				milestoneinfo.setRoadCode(roadInfo.getRoadCode());
				milestoneinfo.setRoadName(roadInfo.getRoadName());
				// Only the exact text "上行方向" maps to direction 1; any other direction text maps to
				// 0.
				if (insCons_Main.getDirection().equals("上行方向")) {
					milestoneinfo.setRoadDirection(1);
				} else {
					milestoneinfo.setRoadDirection(0);
				}
				milestoneinfo
						.setMilestoneNo(Converter
								.MilestoneNoToFloat(insCons_Main
										.getStartLocation()));
				// The dialog gets the project, licence number, id, inspection time and project id
				// joined by commas, such as "P,ABC,12,t,5", plus the record id and the value 1.
				DialogFragmentConstruct defragment = new DialogFragmentConstruct(
						milestoneinfo, insCons_Main.getProject() + ","
								+ insCons_Main.getLicNum() + ","
								+ insCons_Main.getId() + ","
								+ insCons_Main.getInsTime() + ","
								+ insCons_Main.getProjectId(),
						insCons_Main.getId(), 1);
				startFragment(defragment, true, "DialogFragmentConstruct",
						"FragmentConstructLoaction");
			}
		});
	}

	@Override
	protected void initContent() {
		// 初始化视图等
		initView();
	}

	/**
	 * 请求本地数据
	 */
	private void initListData() {
		DatabaseHelper dbHelper = new DatabaseHelper(basicActivity);
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		try {

			// Cleared first so a reload after an upload or delete replaces the list rather than
			// appending to it.
			mDatas.clear();
			// 查询数据库
			Cursor cursor = database.query("T_InsCons_Main", null,
					"UploadState=?", new String[] { "0" }, null, null, null);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					InsCons_Main insCons_Main = new InsCons_Main();
					insCons_Main = (InsCons_Main) insCons_Main
							.fromCursor(cursor);
					mDatas.add(insCons_Main);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			database.close();
			dbHelper.close();
		}

		// Runs after the finally block, so the adapter is refreshed even when the query failed
		// part way, leaving the list empty or partial.
		serviceAreaAdapter.notifyDataSetChanged();
	}

	/**
	 * 上传数据
	 * 
	 */
	private void updateData(String arrayid) {
		// 获得本地数据库的写操作
		DatabaseHelper dbHelper = new DatabaseHelper(basicActivity);
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		try {
			// Ids arrive as text such as "3,7", and each one is handled in turn inside a single
			// transaction.
			String[] str = arrayid.split(",");

			database.beginTransaction();
			ContentValues valuses = new ContentValues();
			valuses.put("UploadState", 1);

			for (int i = 0; i < str.length; i++) {
				// 主表
				int update1 = database.update("T_InsCons_Main", valuses,
						"Id = ?", new String[] { str[i] });
				System.out.println("主表更新==》" + update1);
				// A main row that is not found stops the loop before setTransactionSuccessful, so
				// endTransaction in finally rolls back every update made so far. The detail update
				// may match zero rows without error.
				if (update1 < 1) {
					throw new Exception("更新主表失败!");
				}
				// 字表
				int update2 = database.update("T_InsCons_Detail", valuses,
						"MainId = ?", new String[] { str[i] });
				System.out.println("字表更新==》" + update2);
			}

			// 提交
			database.setTransactionSuccessful();

			Toast.makeText(basicActivity, "加入队列成功!",
					Toast.LENGTH_SHORT).show();
			// Empties the adapter's selection after success, so the next button press starts with
			// nothing selected.
			serviceAreaAdapter.map.clear();
			noticeUpload();

		} catch (Exception e) {
			e.printStackTrace();

			Toast.makeText(basicActivity, "数据异常,请稍后再试!",
					Toast.LENGTH_SHORT).show();

		} finally {
			// endTransaction commits only if setTransactionSuccessful was reached; otherwise it
			// rolls back.
			database.endTransaction();
			database.close();
			dbHelper.close();
		}
		// 请求本地数据
		initListData();
	}

	/**
	 * 删除本地数据
	 * 
	 */
	private void deleteData(String selectidarray) {
		// 获得本地数据库的写操作
		DatabaseHelper dbHelper = new DatabaseHelper(basicActivity);
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		try {

			// 开始事务
			database.beginTransaction();
			String[] str = selectidarray.split(",");

			for (int i = 0; i < str.length; i++) {
				// 主表
				int delete = database.delete("T_InsCons_Main", "Id = ?",
						new String[] { str[i] });
				System.out.println("主表删除==》" + delete);
				// Same rule as the upload path: a missing main row rolls back all deletes of this
				// batch.
				if (delete < 1) {
					throw new Exception("删除主表失败!");
				}

				// 字表
				int delete2 = database.delete("T_InsCons_Detail",
						"MainId = ?", new String[] { str[i] });
				System.out.println("字表删除==》" + delete2);

			}
			// 提交
			database.setTransactionSuccessful();

			Toast.makeText(basicActivity, "删除数据成功!",
					Toast.LENGTH_SHORT).show();
			serviceAreaAdapter.map.clear();
		} catch (Exception e) {
			e.printStackTrace();

			Toast.makeText(basicActivity, "数据异常,请稍后再试!",
					Toast.LENGTH_SHORT).show();

		} finally {
			database.endTransaction();
			database.close();
			dbHelper.close();
		}
		// 请求本地数据
		initListData();
	}

	/**
	 * 拼接选中的item
	 * 
	 * @return 逗号分隔的选中id
	 */
	private String getSelectItem() {
		String arrayid = "";

		// Only the keys of the adapter's map are used, and their order follows HashMap iteration,
		// not list order. For example, keys "3" and "7" give "3,7" or "7,3", while an empty or
		// null map gives "".
		HashMap<String, String> map = serviceAreaAdapter.map;
		if (map != null && map.size() > 0) {

			for (Iterator<String> iterator = map.keySet().iterator(); iterator
					.hasNext();) {
				String key = iterator.next();
				if ("".equals(arrayid)) {
					arrayid = key;
				} else {
					arrayid += ("," + key);
				}
			}
		}

		return arrayid;
	}

	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// 获取选中id
			String idarray = getSelectItem();
			// An empty selection stops here with a prompt, so updateData and deleteData never
			// receive an empty id string.
			if (idarray == null || "".equals(idarray)) {
				Toast.makeText(basicActivity, "请先选择要操作的数据!",
						Toast.LENGTH_SHORT).show();
				return;
			}

			switch (v.getId()) {
			case R.id.upload:
				// 提交
				updateData(idarray);
				break;
			case R.id.delete:
				// 删除
				deleteData(idarray);
				break;
			default:
				break;
			}

		}
	};
}
