/*
 * Lists the road-patrol records stored on the device that are not yet uploaded (UploadState 0) and
 * lets the user act on the rows ticked in the adapter's map. Upload marks each selected main row
 * and its detail rows as UploadState 1, and delete removes them, each inside one transaction; both
 * then reload the list. Tapping a row loads its detail, matches its road against the road list,
 * builds a MilestoneInfo and opens the check fragment in edit mode. Each database access opens
 * through DatabaseManager and closes in a finally block.
 */
package com.welberel.highway2.app.feature.cheak.enforcelaw.roadInspection.fragment;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.welberel.highway2.R;
import com.welberel.highway2.app.application.HighwayApplication;
import com.welberel.highway2.app.base.bo.RoadInfo;
import com.welberel.highway2.app.base.fragment.BaseFragment;
import com.welberel.highway2.app.base.service.MilestoneInfo;
import com.welberel.highway2.app.data.db.DatabaseManager;
import com.welberel.highway2.app.data.util.Converter;
import com.welberel.highway2.app.feature.cheak.conserve.adapter.RoadPatrolLoactionAdapter;
import com.welberel.highway2.app.feature.cheak.enforcelaw.bo.InsRoad_Detail;
import com.welberel.highway2.app.feature.cheak.enforcelaw.bo.InsRoad_Main;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * 道路巡查本地记录列表
 * 
 */
@SuppressLint("ValidFragment")
public class FragmentRoadPatrolLoaction extends BaseFragment {


	public FragmentRoadPatrolLoaction() {
		super(R.layout.fragment_service_area_loaction);
	}

	@Override
	protected int getTitleBarId() {
		return R.id.title_bar;
	}

	@Override
	public void setTitle(String text) {
		// The argument is ignored, so the title bar always shows this fixed text.
		super.setTitle("道路巡查本地列表");
	}


	@Override
	protected void initContent() {
		initView();
	}

	private RoadPatrolLoactionAdapter serviceAreaAdapter;
	private List<InsRoad_Main> mDatas = new ArrayList<InsRoad_Main>();
	private ListView listview;
	private View upload;
	private View delete;
	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Selection is a comma-joined id string built from the adapter's map; an empty
			// selection only shows a toast.
			String selectItem = getSelectItem();
			if (selectItem == null||"".equals(selectItem)) {
				Toast.makeText(basicActivity, "请先选择要操作的数据!", Toast.LENGTH_SHORT).show();
			} else {
				switch (v.getId()) {
					case R.id.upload:
						updateData(selectItem);
						break;
					case R.id.delete:
						deleteData(selectItem);
						break;

					default:
						break;
				}
			}
		}
	};

	private void initView() {
		upload = findViewByID(R.id.upload);
		upload.setOnClickListener(clickListener);
		delete = findViewByID(R.id.delete);
		delete.setOnClickListener(clickListener);
		listview = (ListView) findViewByID(R.id.listview);
		// The adapter holds the same mDatas list that initListData clears and refills, so
		// notifying it is enough to refresh the view.
		serviceAreaAdapter = new RoadPatrolLoactionAdapter(HighwayApplication.getInstance(), getActivity(), mDatas);
		listview.setAdapter(serviceAreaAdapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				InsRoad_Main main = mDatas.get(position);
				InsRoad_Detail details = getDetailsByMainId(main.getId());
				// Null means either no detail row exists for this main id or the query threw.
				if (details == null) {
					Toast.makeText(basicActivity,"数据异常,请稍后再试!",Toast.LENGTH_SHORT).show();
					return;
				}
				BaseAdapter adpter =getRoadInfoAdpter(R.layout.simple_spinner_item);
				MilestoneInfo milestoneInfo=new MilestoneInfo();
				RoadInfo road=new RoadInfo();
				// Linear search through the road list; if no road id matches, road stays a blank
				// RoadInfo and its empty values go into milestoneInfo.
				for(int i=0;i<adpter.getCount();i++){
					 RoadInfo roadInfo=(RoadInfo) adpter.getItem(i);
					if(roadInfo.getRoadID().equals(main.getRoadId())){
						road=roadInfo;
						break;
					}
				}

				milestoneInfo.setRoadId(road.getRoadID());
				milestoneInfo.setRoadName(road.getRoadName());
				// Only the exact up-direction text maps to 1; any other direction value maps to 0.
				if(main.getDirection().equals("上行方向")){
					milestoneInfo.setRoadDirection(1);
				}else{
					milestoneInfo.setRoadDirection(0);
				}
				milestoneInfo.setMilestoneNo(Converter.MilestoneNoToFloat(main.getStartLocation()));
				milestoneInfo.setRoadCode(road.getRoadCode());
				// The second argument packs result, important flag, item and item id into one
				// comma-joined string, in that order; the main id and true are passed next to it.
				RoadCheckjianchadengjiFragment fragment = new RoadCheckjianchadengjiFragment(milestoneInfo, details.getResult()+","+details.getIsImportant()+","+details.getItem()+","+details.getItemId(),main.getId(), true);
				startFragment(fragment, true, "DialogFragmentRoadPatrolAddPic", "FragmentRoadPatrolLoaction");
			}
		});
		initListData();
	}
	private InsRoad_Detail getDetailsByMainId(String mid){
		InsRoad_Detail details=null;
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		try {
			// Only the first detail row is read, even when several rows share the same MainId.
			Cursor cur = db.query("T_InsRoad_Detail", null, "MainId=?", new String[]{mid}, null, null, null);
			if(cur!=null&&cur.moveToNext()){
				details =(InsRoad_Detail) new InsRoad_Detail().fromCursor(cur);
			}
		}catch (Exception e){
			e.printStackTrace();
		}finally {
			DatabaseManager.getInstance().closeDatabase();
		}
		return details;
	}


	private void initListData() {
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		try {
			mDatas.clear();
			// Only rows with UploadState "0" are listed, so rows that updateData sets to 1 leave
			// the list after the reload.
			Cursor cur = db.query("T_InsRoad_Main", null, "UploadState=?", new String[]{"0"}, null, null, null);
			if(cur!=null){
				while (cur.moveToNext()) {
					InsRoad_Main main = (InsRoad_Main) new InsRoad_Main().fromCursor(cur);
					mDatas.add(main);
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}finally {
			DatabaseManager.getInstance().closeDatabase();
		}
		serviceAreaAdapter.notifyDataSetChanged();

	}
	/**
	 * Every id in the comma list gets UploadState 1 in the main table and then in its detail rows.
	 * If a main update touches no row, the exception skips setTransactionSuccessful, and
	 * endTransaction rolls back the ids already done. For "a,b" with b missing, a is left
	 * unchanged too. A count of 0 for the detail update is accepted.
	 */
	private void updateData(String ids) {
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		try{
			String id [] = ids.split(",");
			db.beginTransaction();
			ContentValues values = new ContentValues();
			values.put("UploadState", 1);
			for (int i = 0 ; i<id.length;i++){
				//主表更新
				int ret = db.update("T_InsRoad_Main", values, "Id = ?", new String[]{id[i]});
				System.out.println("主表更新==》"+ret);
				if(ret<1){
					throw  new Exception("更新主表失败!");
				}
				//字表更新
				int betaileRet = db.update("T_InsRoad_Detail", values, "MainId = ?", new String[]{id[i]});
				System.out.println("字表更新==》"+betaileRet);
			}
			db.setTransactionSuccessful();
			Toast.makeText(basicActivity,"加入队列成功!",Toast.LENGTH_SHORT).show();
			// The selection is cleared only on success, so after a failure the same rows stay
			// ticked.
			serviceAreaAdapter.map.clear();
		}catch (Exception e){
			e.printStackTrace();
			Toast.makeText(basicActivity,"数据异常,请稍后再试!",Toast.LENGTH_SHORT).show();
		}finally {
			db.endTransaction();
			DatabaseManager.getInstance().closeDatabase();
		}
		// The list reloads whether or not the transaction committed.
		initListData();
	}
	/**
	 * Same transaction pattern as updateData: a main id that deletes nothing rolls back every
	 * delete in the batch, while a main row with no detail rows is still removed.
	 */
	private void deleteData(String ids){
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		try{
			db.beginTransaction();
			String id [] = ids.split(",");
			for (int i = 0 ;i<id.length;i++){
				int ret=db.delete("T_InsRoad_Main","Id = ?",new String[]{id[i]});
				System.out.println("主表删除==》"+ret);
				if(ret<1){
					throw new Exception("删除主表失败!");
				}
				int betaileRet =  db.delete("T_InsRoad_Detail","MainId = ?",new String[]{id[i]});
				System.out.println("字表删除==》"+betaileRet);
			}
			db.setTransactionSuccessful();
			Toast.makeText(basicActivity,"删除数据成功!",Toast.LENGTH_SHORT).show();
			serviceAreaAdapter.map.clear();
		}catch (Exception  e){
			e.printStackTrace();
			Toast.makeText(basicActivity,"数据异常,请稍后再试!",Toast.LENGTH_SHORT).show();
		}finally {
			db.endTransaction();
			DatabaseManager.getInstance().closeDatabase();
		}
		initListData();

	}
	/**
	 * Joins the map's keys with commas and ignores the values. The order follows HashMap
	 * iteration, not list position, and an empty or null map gives "".
	 */
	private String getSelectItem(){
		HashMap<String ,String> map = serviceAreaAdapter.map;
		String ids = "";
		if(map!=null && map.size()>0){
			Set<String> set = map.keySet();
			for(String i:set){
				if("".equals(ids)){
					ids = i;
				}else{
					ids+=","+i;
				}
			}
		}
		return ids;
	}

}
