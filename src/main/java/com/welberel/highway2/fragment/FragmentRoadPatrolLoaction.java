/*
 * Lists the road patrol records stored in local SQLite that have not been uploaded (UploadState
 * 0), and lets the user queue selected records for upload or delete them. initContent builds the
 * list, then loads rows into mDatas, which the adapter shares. The adapter's map holds the checked
 * keys, and getSelectItem joins them into a comma-separated string for the two button actions.
 * Each action changes the main rows and their detail rows in one transaction, clears the selection
 * on success and reloads the list. Tapping a row finds its first detail row and its road, builds a
 * MilestoneInfo and opens DialogFragmentRoadPatrolAddPic.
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
import com.welberel.highway2.adapter.RoadPatrolLoactionAdapter;
import com.welberel.highway2.bo.InsRoad_Detail;
import com.welberel.highway2.bo.InsRoad_Main;
import com.welberel.highway2.common.Converter;
import com.welberel.highway2.db.DatabaseHelper;
import com.welberel.highway2.db.RoadInfo;
import com.welberel.highway2.service.MilestoneInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

@SuppressLint("ValidFragment")
public class FragmentRoadPatrolLoaction extends BaseFragment {

	private View upload, delete;

	private ListView listview;

	/**
	 * The same list instance is handed to the adapter, so initListData clears and refills it in
	 * place rather than replacing it.
	 */
	private List<InsRoad_Main> mDatas = new ArrayList<InsRoad_Main>();

	private RoadPatrolLoactionAdapter serviceAreaAdapter;

	public FragmentRoadPatrolLoaction() {
		super(R.layout.fragment_service_area_loaction);
	}

	/**
	 * The argument is ignored; the title is always the fixed local-list text.
	 */
	@Override
	public void setTitle(String title) {

		super.setTitle("道路巡查本地列表");
	}

	@SuppressWarnings("unchecked")
	private void initView() {
		upload = findViewByID(R.id.upload);
		upload.setOnClickListener(clickListener);
		delete = findViewByID(R.id.delete);
		delete.setOnClickListener(clickListener);

		listview = (ListView) findViewByID(R.id.listview);
		serviceAreaAdapter = new RoadPatrolLoactionAdapter(
				HighwayApplication.getInstance(), this.getActivity(), mDatas);
		listview.setAdapter(serviceAreaAdapter);

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The position indexes mDatas directly, which holds because the adapter was built
				// on this same list.
				InsRoad_Main loaction = mDatas.get(position);

				// The detail row is required; if none exists or the query failed, a toast is shown
				// and nothing opens.
				InsRoad_Detail det = getDetailsByMainId(loaction.getId());
				if (det == null) {
					Toast.makeText(basicActivity, "数据异常,请稍后再试!", Toast.LENGTH_SHORT).show();
					return;
				}
				BaseAdapter roadnameAdapter = getRoadInfoAdpter(R.layout.simple_spinner_item);

				MilestoneInfo milestoneInfo = new MilestoneInfo();
				RoadInfo roadInfo = new RoadInfo();
				// This is a linear search for the road whose RoadID equals the record's road id;
				// if none matches, the default-constructed RoadInfo from above is used.
				for (int i = 0; i < roadnameAdapter.getCount(); i++) {
					RoadInfo item = (RoadInfo) roadnameAdapter.getItem(i);
					if (item.getRoadID().equals(loaction.getRoadId())) {

						roadInfo = item;
						break;
					}
				}

				milestoneInfo.setRoadId(roadInfo.getRoadID());
				milestoneInfo.setRoadName(roadInfo.getRoadName());

				// Only the exact up-direction label maps to 1; any other value maps to 0.
				if (loaction.getDirection().equals("上行方向")) {//上下行
					milestoneInfo.setRoadDirection(1);
				} else {
					milestoneInfo.setRoadDirection(0);
				}

				milestoneInfo.setMilestoneNo(Converter
						.MilestoneNoToFloat(loaction.getStartLocation()));
				milestoneInfo.setRoadCode(roadInfo.getRoadCode());

				startFragment(new DialogFragmentRoadPatrolAddPic(milestoneInfo,
						"未知," + "未知," + det.getItem(), loaction.getId(), true),
						true, "DialogFragmentRoadPatrolAddPic",
						"FragmentRoadPatrolLoaction");
			}
		});

		// This runs after the adapter is assigned because initListData calls notifyDataSetChanged
		// on it.
		initListData();

	}

	@Override
	protected void initContent() {
		initView();

	}

	@SuppressWarnings("unchecked")
	private InsRoad_Detail getDetailsByMainId(String mainid) {

		DatabaseHelper helper = new DatabaseHelper(basicActivity);
		SQLiteDatabase con = helper.getWritableDatabase();
		Cursor cursor = null;
		try {
			String table = "T_InsRoad_Detail";
			String selection = "MainId=?";
			String[] selctionArgs = new String[] { mainid };

			cursor = con.query(table, null, selection, selctionArgs, null,
					null, null);

			if (cursor != null) {

				while (cursor.moveToNext()) {

					InsRoad_Detail item = new InsRoad_Detail();
					item = (InsRoad_Detail) item.fromCursor(cursor);
					// Returning inside the loop means any further detail rows for the same main id
					// are ignored.
					return item;

				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			con.close();
			helper.close();
		}
		return null;

	}

	/**
	 * 加载未上传的巡查记录
	 */
	private void initListData() {

		// The list is cleared first so repeated calls replace the contents rather than append; the
		// notify after finally runs even if the query threw.
		DatabaseHelper helper = new DatabaseHelper(basicActivity);
		SQLiteDatabase con = helper.getWritableDatabase();
		Cursor cursor = null;
		try {
			mDatas.clear();
			String table = "T_InsRoad_Main";
			String selection = "UploadState=?";
			String[] selctionArgs = new String[] { "0" };

			cursor = con.query(table, null, selection, selctionArgs, null,
					null, null);

			if (cursor != null) {

				while (cursor.moveToNext()) {

					InsRoad_Main item = new InsRoad_Main();
					item = (InsRoad_Main) item.fromCursor(cursor);
					mDatas.add(item);
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			con.close();
			helper.close();
		}
		serviceAreaAdapter.notifyDataSetChanged();

	}

	// 加入上传队列
	private void updateData(String id) {

		// Sets UploadState to 1 on each selected main row and on all of its detail rows, inside
		// one transaction.
		DatabaseHelper helper = new DatabaseHelper(basicActivity);
		SQLiteDatabase con = helper.getWritableDatabase();

		try {
			// For example, "3,7" yields ids "3" and "7", giving two update passes.
			String[] ids = id.split(",");
			con.beginTransaction();
			ContentValues values = new ContentValues();
			values.put("UploadState", 1);
			for (int i = 0; i < ids.length; i++) {
				int count = con.update("T_InsRoad_Main", values, "Id = ?",
						new String[] { ids[i] + "" });
				System.out.println("主表更新==》" + count);
				// A main id that matches no row throws before setTransactionSuccessful, so
				// endTransaction rolls back the updates already made for earlier ids; a detail
				// count of zero is accepted.
				if (count < 1) {
					throw new Exception("更新主表失败!");

				}
				int count2 = con.update("T_InsRoad_Detail", values,
						"MainId = ?", new String[] { ids[i] + "" });

				System.out.println("字表更新==》" + count2);

			}

			con.setTransactionSuccessful();

			Toast.makeText(basicActivity, "加入队列成功!", Toast.LENGTH_SHORT).show();
			// The checked keys are cleared only on success; after a failure they stay selected.
			serviceAreaAdapter.map.clear();

		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(basicActivity, "数据异常,请稍后再试!", Toast.LENGTH_SHORT).show();
		} finally {
			con.endTransaction();
			con.close();
			helper.close();
		}
		// Rows now carry UploadState 1, so the reload drops them from the list.
		initListData();
	}

	// 删除数据
	private void deleteData(String select) {

		// Deletes each selected main row and its detail rows in one transaction, with the same
		// all-or-nothing rule as updateData.
		DatabaseHelper helper = new DatabaseHelper(basicActivity);
		SQLiteDatabase con = helper.getWritableDatabase();

		try {
			con.beginTransaction();
			String[] ids = select.split(",");
			for (int i = 0; i < ids.length; i++) {
				int count = con.delete("T_InsRoad_Main", "Id = ?",
						new String[] { ids[i] + "" });
				System.out.println("主表删除==》" + count);

				if (count < 1) {
					throw new Exception("删除主表失败!");

				}
				int count1 = con.delete("T_InsRoad_Detail", "MainId = ?",
						new String[] { ids[i] + "" });

				System.out.println("字表删除==》" + count1);

			}

			con.setTransactionSuccessful();
			Toast.makeText(basicActivity, "删除数据成功!", Toast.LENGTH_SHORT).show();
			serviceAreaAdapter.map.clear();

		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(basicActivity, "数据异常,请稍后再试!", Toast.LENGTH_SHORT).show();
		} finally {
			con.endTransaction();
			con.close();
			helper.close();
		}
		// The reload runs whether the delete committed or rolled back.
		initListData();
	}

	/**
	 * 获取选中的数据ID
	 */
	private String getSelectItem() {

		// Joins the keys of the adapter's map with commas, for example keys "a" and "b" give
		// "a,b"; the order follows HashMap iteration, not list order, and the result is "" when
		// the map is null or empty.
		String ids = "";
		HashMap<String, String> selectedMap = serviceAreaAdapter.map;

		if (selectedMap != null && selectedMap.size() > 0) {

			Set<String> selectedMapKey = selectedMap.keySet();

			Iterator<String> iter = selectedMapKey.iterator();

			while (iter.hasNext()) {

				String key = iter.next();

				// The first key is taken as is, so no leading comma appears.
				if ("".equals(ids))
					ids = key;
				else
					ids += ("," + key);
			}

		}
		return ids;

	}

	/**
	 * 按钮点击
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			String select = getSelectItem();
			// Without a selection only a toast is shown; otherwise the clicked button's id picks
			// update or delete.
			if (select == null || "".equals(select)) {

				Toast.makeText(basicActivity, "请先选择要操作的数据!",
						Toast.LENGTH_SHORT).show();

			} else {
				switch (v.getId()) {
				case R.id.upload:
					updateData(select);
					break;
				case R.id.delete:
					deleteData(select);
					break;
				default:
					break;
				}

			}

		}
	};
}
