/*
 * Shows organizations as an expandable tree list. getOrgan loads the T_Sys_organ rows from the
 * local database, and processXJQK can fill the same organList from a server reply; both hand the
 * list to initData. initData builds the top-level rows and menuMap from each organization id to
 * its children, then posts RESET_LIST and NOTIFY so the Handler copies mList into mList_reset and
 * creates or refreshes the adapter. Item clicks splice children into or out of mList by depth code
 * and post the same two messages.
 */
package com.welberel.highway2.app.feature.common.model;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.data.db.BasicTable;
import com.welberel.highway2.app.feature.officework.conserve.supervise.OrganMenuInfo;
import com.welberel.highway2.app.feature.officework.enforcelaw.specialwork.MenuOrganAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ModelSetFragment extends OBHttpCommFragement{
	
	/**
	 * mList is the working row order edited by initData and by clicks; mList_reset is the list the
	 * adapter displays, and it changes only in the RESET_LIST case.
	 */
	ArrayList<OrganMenuInfo> mList = new ArrayList<OrganMenuInfo>();
	ArrayList<OrganMenuInfo> mList_reset = new ArrayList<OrganMenuInfo>();
	ArrayList<OrganMenuInfo>  organList = new ArrayList<OrganMenuInfo>();
	private BasicTable basicTable;
	/**
	 * Starts as a long code so the first organization with a shorter trimmed OrgStrucCode replaces
	 * it; the shortest code found decides OneId.
	 */
	private String maxOrganCode = "1000000000000000000000000000000000";
	private List<OBHttpRequest> requestlist = new ArrayList<OBHttpRequest>();
	int maxOpen = 1;
	private MenuOrganAdapter mAdapter;
	private ListView listview;
	Boolean ischanged = true;
	private Map<String, List<OrganMenuInfo>> menuMap;
	private String OneId = "";
	List organidlist = new ArrayList();
	public ModelSetFragment(){
		super(R.layout.model_set_orange_list_fragment, null);
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle("选择机构");
	}
	@Override
	protected void initContent() {
		super.initContent();
		basicTable = new BasicTable(basicActivity, null);
		listview = (ListView) findViewByID(R.id.list_organ_view);
		getOrgan();
	}
	@Override
	protected DataResult ParserAndProcessData(OBHttpRequest request,
			OBHttpResponse response) {
		DataResult datares = DataResult.DR_NORMAL_DATA;
		// Only requests carrying index 1 are parsed; any other reply returns DR_NORMAL_DATA
		// without touching the lists.
		int index = request.getRequestParams().getInt("index");
		if (index == 1) {
			Log.e(getRequestTag(),"返回结果");
			datares = processXJQK(request, response);
		}
		return datares;
	}
	private DataResult processXJQK(OBHttpRequest request, OBHttpResponse response) {
		DataResult datares = DataResult.DR_NORMAL_DATA;
		try {
			JSONArray jsonArray = getResultContent(response);
			// A null array sets DR_EMPTY_DATA_RECORD, but the length call below then throws into
			// the outer catch. As a result organList ends up cleared, initData is not run, and
			// that result is returned.
			if (jsonArray == null) {
				datares = DataResult.DR_EMPTY_DATA_RECORD;
			}
			organList.clear();
			Log.e("jsonArray.length()", jsonArray.length()+"");
			if(jsonArray.length() >0){
				for(int i = 0 ;i <jsonArray.length();i ++){
					// Each object is parsed in its own try, so one lacking any of the four keys is
					// skipped and the others are kept.
					try {
						JSONObject json = jsonArray.getJSONObject(i);
						OrganMenuInfo info = new OrganMenuInfo();
						info.setName(json.getString("OrganName"));
						info.setid(json.getString("OrganID"));
						info.setUpOrganID(json.getString("UpOrganID"));
						info.setOrgStrucCode(json.getString("OrgStrucCode"));
						organList.add(info);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				// initData runs only for a non-empty array, so an empty reply leaves the displayed
				// rows as they were.
				initData(organList);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return datares;
	}
	 public void getOrgan() {
		 organList.clear();
			basicTable.setTableName("T_Sys_organ");
			if (basicTable.open()) {
				Cursor cursor;
				try {
					basicTable.beginTransaction();
					cursor=basicTable.select("");
					if (cursor != null) {
						if(cursor.getCount() >0){
							Log.e(getRequestTag(),cursor.getCount()+"");
							while (cursor.moveToNext()) {
								OrganMenuInfo info = new OrganMenuInfo();
								info.fromCursor(cursor);
								organList.add(info);
								// The comparison is strict, so among equally short codes the first
								// one read is kept. For example, codes 0101 then 01 make 01 the
								// shortest, and OneId becomes that record's UpOrganID, which
								// initData uses as the parent id of the top-level rows.
								if(maxOrganCode.trim().length() > info.getOrgStrucCode().trim().length()){
									maxOrganCode = info.getOrgStrucCode();
									OneId = info.getUpOrganID();
								}
							}
						}
						cursor.close();
					} 
				}catch (Exception e) {
					e.printStackTrace();
				}finally{
					basicTable.setTransactionSuccessful();
					basicTable.endTransaction();
					basicTable.close();
					// initData is called from finally, so after a failed read it still runs with
					// the rows read so far; it is skipped only when open() fails.
					initData(organList);
				}
			}
	}
	private void initData(List<OrganMenuInfo> list) {
		String getOrganID = OneId;
		
		// For the listed server addresses, a fixed organization id replaces OneId as the parent id
		// of the top-level rows.
		if(ServerInfo.CURRENT_SERVER_URL.equals(ServerInfo.DEFAULT_SERVER_URL_jl) || ServerInfo.CURRENT_SERVER_URL.equals("http://jl.server.example:8383")){
			Log.e(getRequestTag(),"{5908498F-7705-486F-AA78-C183872349E1}");
			getOrganID = "{5908498F-7705-486F-AA78-C183872349E1}";
		}
		if(ServerInfo.CURRENT_SERVER_URL.equals(ServerInfo.DEFAULT_SERVER_URL_cdgl)
				|| ServerInfo.CURRENT_SERVER_URL.equals(ServerInfo.DEFAULT_SERVER_URL_nj) 
				|| ServerInfo.CURRENT_SERVER_URL.equals(ServerInfo.DEFAULT_SERVER_URL_santai)){
			getOrganID = "{2EF4BF66-DF80-4B47-9867-CD59393891E0}";
		}
		Log.e("Serverinfo.Curr",getOrganID);
		List<OrganMenuInfo> list2 = new ArrayList<OrganMenuInfo>();//顶级无父级的机构数组
		list2.clear();
		List<Integer> deleteID = new ArrayList<Integer>();
		int indexj = -1;
		for (OrganMenuInfo organMenuInfo : list) {
			String upID = "null";
			if(organMenuInfo.getUpOrganID() != null){
				upID = organMenuInfo.getUpOrganID(); 
			}
			Log.e(getRequestTag(),organMenuInfo.getName()+organMenuInfo.getOrgStrucCode()+"--up"+organMenuInfo.getUpOrganID());
			indexj +=1;
			if(getOrganID.equals(upID)){
				Log.e(getRequestTag(),organMenuInfo.getName());
				// Code is the row's depth: top-level rows get 1, and each expansion gives children
				// their parent's code plus one.
				organMenuInfo.setCode(1);
				// isNext ends true only if some organization names this one as its parent; the
				// scan stops at the first such child.
				for (OrganMenuInfo organMenuInfo2 : list) {
					if (organMenuInfo.getid().equals(organMenuInfo2.getUpOrganID())) {
						organMenuInfo.setNext(true);
						break;
					}else{
						organMenuInfo.setNext(false);
					}
				}
				list2.add(organMenuInfo);
			}
		}
		if(deleteID.size() > 0){
			int index = 0;
			for (int j = 0; j < deleteID.size(); j++) {
				if(deleteID.get(index) > -1){
					list.remove(deleteID.get(index));
				}
			} 
		}
		// menuMap is rebuilt on each call. The root parent id maps to the top-level rows, and
		// every loaded organization id then gets its list of children (empty for leaves), so the
		// click handler finds an entry for each row.
		menuMap = new HashMap<String, List<OrganMenuInfo>>();
		menuMap.put(getOrganID, list2);
		mList.clear();
		if(menuMap.get(getOrganID) != null){
			mList.addAll(menuMap.get(getOrganID));
		}else{
			mList.addAll(organList);
		}
		for (OrganMenuInfo organMenuInfo : list) {
			String upID = organMenuInfo.getid();
			List<OrganMenuInfo> listmenu = new ArrayList<OrganMenuInfo>();
			for	(int i = 0; i<list.size();i++){
				if(upID.equals(list.get(i).getUpOrganID())){
					for (OrganMenuInfo organMenuInfo2 : list) {
						if (organMenuInfo.getid().equals(organMenuInfo2.getUpOrganID())) {
							organMenuInfo.setNext(true);
							break;
						}else{
							organMenuInfo.setNext(false);
						}
					}
					listmenu.add(list.get(i));
				}
			}
			menuMap.put(upID, listmenu);
		}
		Log.e("getOrganID()",getOrganID);
			// RESET_LIST must come before NOTIFY: the Handler handles them in the order sent, so
			// mList_reset holds the new rows before the adapter is created or notified.
			sproadHandler.sendEmptyMessage(RESET_LIST);
			sproadHandler.sendEmptyMessage(NOTIFY);
				
	}
	
	private final int MSG_ROAD_NAME = 1;
	private final int MSG_ROAD_DIR = MSG_ROAD_NAME + 1;
	private final int NOTIFY = MSG_ROAD_DIR + 1;
	private final int RESET_LIST = NOTIFY + 1;
	private Handler sproadHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			int type = msg.what;
			switch (type) {
			case MSG_ROAD_NAME:
				break;
			case MSG_ROAD_DIR:
				break;
			case NOTIFY:
				// The first NOTIFY creates the adapter over mList_reset and sets the click
				// listener. Later ones only notify, because mList_reset is cleared and refilled in
				// place rather than replaced.
				if(mAdapter == null){
					mAdapter = new MenuOrganAdapter(basicActivity, mList_reset,0);
					listview.setAdapter(mAdapter);
					listview.setOnItemClickListener(mItemClickListener);
					
				}else{
					mAdapter.notifyDataSetChanged();
				}
				break;
			case RESET_LIST:
				mList_reset.clear();
				Log.e(getRequestTag(), mList.size()+"----数组");
				mList_reset.addAll(mList);
				break;
			}
		};
	};
	/*
	 * 展开模块响应
	 */
	private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// position indexes mList, which matches the shown rows because every change to mList
			// is followed by RESET_LIST.
			OrganMenuInfo info = (OrganMenuInfo) mList.get(position);
			ArrayList<OrganMenuInfo> mList2 = new ArrayList<OrganMenuInfo>();
			mList2.addAll(mList);
			// Expanding rebuilds mList as the rows up to and including the clicked one, then its
			// children from menuMap, then the rest. For example, [A, B, C] with B at position 1
			// having children x and y becomes [A, B, x, y, C].
			if (!info.isOpen() && info.isNext()) {
				info.setOpen(true);
				mList.clear();
				for(int i= 0;i<= position;i++){
					mList.add(mList2.get(i));
				}
				for (OrganMenuInfo menu : menuMap.get(info.getid())) {
					menu.setCode(info.getCode()+1);
					mList.add(menu);
				}
				for(int j = position;j<mList2.size()-1;j++){
					mList.add(mList2.get(j+1));
				}
				
			} else {
				// Collapsing removes the rows after the clicked one while their code is greater
				// than its code, stopping at the first row at the same or a shallower depth. For
				// example, B(1), x(2), z(3), y(2), C(1) loses x, z and y. Rows without children
				// change nothing but still repost the messages.
				if (info.isOpen() && info.isNext()) {
					info.setOpen(false);
					for (int i = position+1 ; i < mList2.size();i++) {
						if(mList2.get(i).getCode() > info.getCode()){ 
							mList.remove(mList2.get(i));
						}else{
							Log.e("getUpOrganID()",mList2.get(i).getName()+"  "+info.getName()+"   "+info.getUpOrganID());
							break;
						}
					}
				} 	
			}
			sproadHandler.sendEmptyMessage(RESET_LIST);
			sproadHandler.sendEmptyMessage(NOTIFY);
		}
	};
	
	@Override
	protected int getTitleBarIdX() {
		return R.id.title_bar;
	}
	@Override
	public String getRequestTag() {
		return "ModelSetFragment";
	}
}
