/*
 * Shows a service-area inspection screen: a header with company, time and road position, and an
 * expandable list of check categories and items read from the local inspect_cp_type and
 * inspect_cp_list tables. The comma-separated str drives the screen: field 0 is the company, field
 * 1 holds the title before its first '-', and for a reopened local record fields 2 and 3 give the
 * record id and time. initContent fills the header, fixes MainId, rebuilds str and loads the
 * categories into mDatasget. onResume flags the items already recorded in T_InsService_Detail for
 * MainId and expands their groups. Tapping an item opens ServiceAreaAddPicFragment with str
 * extended by that item's name and id, plus MainId.
 */
package com.welberel.highway2.app.feature.cheak.enforcelaw.serviceInspection.fragment;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.base.service.MilestoneInfo;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.customview.xiangxiuqing.CustomExpandableListView;
import com.welberel.highway2.app.data.db.BasicTable;
import com.welberel.highway2.app.data.db.DatabaseManager;
import com.welberel.highway2.app.data.util.Converter;
import com.welberel.highway2.app.feature.cheak.enforcelaw.bo.InsService_Detail;
import com.welberel.highway2.app.feature.cheak.enforcelaw.bo.InsService_Main;
import com.welberel.highway2.app.feature.cheak.enforcelaw.bo.ZhifaCheckItem;
import com.welberel.highway2.app.feature.cheak.enforcelaw.bo.ZhifaCheckType;
import com.welberel.highway2.app.feature.cheak.enforcelaw.serviceInspection.bo.FuwuquXiangmuInfo;
import com.welberel.highway2.app.feature.cheak.enforcelaw.serviceInspection.bo.ServiceProject;
import com.welberel.highway2.app.feature.constructuredata.servicearea.ServiceAreaexpandAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * Lint's ValidFragment check flags fragments that lack a no-argument constructor, and this class
 * declares only the three-argument one.
 */
@SuppressLint("ValidFragment")
public class Serviceareazhifafragment extends OBHttpCommFragement {
	/**
	 * Keeps the constructor's value unchanged, while str is rewritten in initContent.
	 */
	String initialStr;
	private String str = "";

	/**
	 * Key that links detail rows to this inspection: read from str field 2 in local mode,
	 * otherwise a fresh UUID wrapped in braces.
	 */
	private String MainId = "";
	private BasicTable bt;
	/**
	 * 1 means a saved local record is being reopened; any other value starts a new inspection.
	 */
	private int mIsLocal = 0;
	private TextView tv_time_tufafragment, tv_lugongsiming_fuwuqujiancha;
	private Button inspectRecord;
	private TextView tv_roadcheck_stake;
	private TextView tv_roadcheck_roaddir;
	private TextView tv_roadcheck_roadname;
	private CustomExpandableListView listview;
	private ServiceAreaexpandAdapter serviceAreaAdapter;
	String title;
	private ImageView backBtn;


	/**
	 * Filled only by initListData; the adapter is built from mDatasget instead.
	 */
	private List<FuwuquXiangmuInfo> mDatas = new ArrayList<FuwuquXiangmuInfo>();
	/**
	 * Groups handed to the adapter; rebuilt by initxiangmuListData and flagged by refreshListData.
	 */
	private List<ServiceProject> mDatasget = new ArrayList<ServiceProject>();
	private List<List<Object>> mDatachild = new ArrayList<List<Object>>();
	private boolean hasChange = false;
	/**
	 * Group indexes to expand on resume; an index can appear more than once.
	 */
	private List<Integer> mIsListExpand = new ArrayList<Integer>(); //哪几组可以收合

	private List<InsService_Main> serveiceChangeListMain = new ArrayList<InsService_Main>();
	private List<InsService_Detail> serviceDetailsList = new ArrayList<InsService_Detail>();
	private MilestoneInfo milestoneInfo;
	/**
	 * Set to the group of the last tapped child.
	 */
	private int groupid =0;//一级item组名

	public Serviceareazhifafragment(MilestoneInfo milestoneInfo, String str, int mIsLocal) {
		super(R.layout.fuwuqu_jiancha_qingkuang, null);
		this.milestoneInfo = milestoneInfo;
		this.str = str;
		this.initialStr = str;
		this.mIsLocal = mIsLocal;

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Both branches set the title to field 1 up to its first '-', so "Co,North-01" gives
		// "North"; if field 1 has no '-', indexOf returns -1 and substring throws.
		if (mIsLocal == 1) {
			String [] strs = str.split(",");
			title = strs[1];
			setTitle(strs[1].substring(0, strs[1].indexOf("-")));
		} else {
			setTitle(str.split(",")[1].substring(0, str.split(",")[1].indexOf("-")));
		}
	}

	/**
	 * Builds the two-level list: child categories of the root "服务区检查" type become groups, and rows
	 * in inspect_cp_list whose typeid equals a category code become that group's children.
	 */
	private void initxiangmuListData(){
		mDatasget.clear();
		bt.setTableName("inspect_cp_type");
		List<Object> list = new ArrayList<Object>();
		if (bt.open()) {
			try {
				bt.beginTransaction();
				Cursor c = bt.select("typeName='服务区检查' and pcode='0'");
				while (c.moveToNext()) {
					ZhifaCheckType ea = new ZhifaCheckType();
					ea.fromCursor(c);
					// list is reassigned on each matching root row, so with several roots only the
					// last one's children are kept.
					list = bt.toObjectList(bt.select("pcode='" + ea.getCode() + "'"), ZhifaCheckType.class);
				}
				c.close();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// The transaction is marked successful in finally, so it is committed even after
				// an exception.
				bt.setTransactionSuccessful();
				bt.endTransaction();
				bt.close();
			}
		}
		// With no child categories mDatasget stays empty and the list shows nothing.
		if (list != null && list.size() > 0) {
			bt.setTableName("inspect_cp_list");
			if (bt.open()) {
				bt.beginTransaction();
				try {
					for (int i = 0; i < list.size(); i++) {
						List<ServiceProject> childList = new ArrayList<>();
						ZhifaCheckType ea1 = (ZhifaCheckType) list.get(i);
						Log.e(getTag(), ea1.getTypeName());
						ServiceProject project = new ServiceProject();
						project.setName(ea1.getTypeName());
						// Group ids are list positions, not category codes; child ids are likewise
						// positions within their group, starting at 0.
						project.setId(i);
						List<Object> items = bt.toObjectList(bt.select("typeid='" + ea1.getCode() + "'"), ZhifaCheckItem.class);
						if (items != null && items.size() > 0) {
							for (int j = 0; j < items.size(); j++){
								ZhifaCheckItem item = (ZhifaCheckItem) items.get(j);
								Log.e(getTag(), item.getItemName());
								ServiceProject childproject = new ServiceProject();
								childproject.setName(item.getItemName());
								childproject.setId(j);
								childList.add(childproject);
							}
							// setChild is called only when the category has items, so a group
							// without items keeps whatever child list ServiceProject starts with.
							project.setChild(childList);
						}
						mDatasget.add(project);
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					bt.setTransactionSuccessful();
					bt.endTransaction();
					bt.close();
				}
			}
		}
	}


	/**
	 * Depends on initContent having set listview and filled mDatasget; recomputes flags and
	 * expansion each time the screen returns, so items recorded in ServiceAreaAddPicFragment show
	 * up.
	 */
	@Override
	public void onResume() {
		refreshListData();

		if (serviceAreaAdapter == null) {
			serviceAreaAdapter = new ServiceAreaexpandAdapter(basicActivity,mDatasget);
			listview.setAdapter(serviceAreaAdapter);
		}

		serviceAreaAdapter.notifyDataSetChanged();
		System.out.println(serviceAreaAdapter.getGroupCount() + "count");
		// Groups are expanded only after this last setAdapter call, because setting the adapter
		// rebuilds the list's group state.
		listview.setAdapter(serviceAreaAdapter);

		for (int i = 0; i < mIsListExpand.size(); i++) {
			listview.expandGroup(mIsListExpand.get(i));
		}
		super.onResume();
	}

	@Override
	protected void initContent() {
		tv_time_tufafragment = (TextView) findViewByID(R.id.tv_time_tufafragment);
		tv_lugongsiming_fuwuqujiancha = (TextView) findViewByID(R.id.tv_lugongsiming_fuwuqujiancha);
		inspectRecord = (Button) findViewByID(R.id.inspectRecord);
		inspectRecord.setOnClickListener(new myOnclickListener());

		tv_roadcheck_stake = (TextView) findViewByID(R.id.tv_roadcheck_stake);
		tv_roadcheck_roaddir = (TextView) findViewByID(R.id.tv_roadcheck_roaddir);
		tv_roadcheck_roadname = (TextView) findViewByID(R.id.tv_roadcheck_roadname);
		listview = (CustomExpandableListView) findViewByID(R.id.lv_fuwuqu_jiancha);

		// Local mode takes MainId and time from str; the other branch makes a new MainId and
		// stamps the current time.
		if (mIsLocal == 1) {  //本地的MainId  str
			initLocalListData();
		} else {
			MainId = "{" + UUID.randomUUID().toString() + "}";
			SimpleDateFormat df = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");//设置日期格式
			tv_time_tufafragment.setText((df.format(new Date())));
			tv_lugongsiming_fuwuqujiancha.setText(str.split(",")[0]);
			setTitle(str.split(",")[1].substring(0, str.split(",")[1].indexOf("-")));
			if (milestoneInfo != null) {
				tv_roadcheck_roadname.setText(milestoneInfo.getRoadName());
				// Direction 1 is shown as up-line, any other value as down-line.
				tv_roadcheck_roaddir.setText(milestoneInfo.getRoadDirection() == 1 ? "上行方向"
						: "下行方向");
				tv_roadcheck_stake.setText(Converter.FloatToMilestoneNo(milestoneInfo.getMilestoneNo()));
			}
		}

		// Keeps fields 0 and 1 and appends MainId and the shown time, so "A,B-C" becomes
		// "A,B-C,{uuid},<time>"; in local mode fields beyond index 3 are dropped.
		str = str.split(",")[0] + "," + str.split(",")[1] + "," + MainId + "," + tv_time_tufafragment.getText();
		listview.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
										int childPosition, long id) {
				Serviceareazhifafragment.this.groupid = groupPosition;

				try {
					ServiceProject project = (ServiceProject) serviceAreaAdapter
							.getChild(groupPosition, childPosition);
					// Passes str plus name, id and name again, e.g. child "X" at position 3 gives
					// "A,B-C,{uuid},<time>,X,3,X", with MainId as a separate argument.
					ServiceAreaAddPicFragment picFragment = new ServiceAreaAddPicFragment(milestoneInfo,str
							+"," + project.getName() +"," + project.getId() +","+ project.getName(), MainId);
					startFragment(picFragment, true, "ServiceAreaAddPicFragment", getRequestTag());
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Returning false leaves the click unconsumed, so the list's default child-click
				// handling still runs.
				return false;
			}
		});
		
		// Expects the list item at the position to be a FuwuquXiangmuInfo and builds the same
		// seven-field string from its name and id.
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {


			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				FuwuquXiangmuInfo itemdata = (FuwuquXiangmuInfo) listview.getItemAtPosition(position);
				ServiceAreaAddPicFragment picfragment = new ServiceAreaAddPicFragment(

						milestoneInfo, str
						+ "," + itemdata.getItenName() + "," + itemdata.getId()
						+ "," + itemdata.getItenName(), MainId);
				startFragment(picfragment, true, "ServiceAreaAddPicFragment",getRequestTag());
			}
		});


		// bt must be created before initxiangmuListData, which opens its tables.
		bt = new BasicTable(basicActivity, null);
		initxiangmuListData();
	}

	/**
	 * Marks every child whose name equals a detail row's item with flag "1" and queues its group
	 * for expansion; flags are never cleared here, so they persist until mDatasget is rebuilt.
	 */
	private void refreshListData() {
		mIsListExpand.clear();
		serviceDetailsList = initServiceDetailData(MainId);
		System.out.println("size"+serviceDetailsList.size());
		for (int i = 0 ;i < serviceDetailsList.size(); i++){
			for (int j = 0; j <mDatasget.size(); j++){
				boolean isItemHaveFlag = false;
				for (int k = 0; k <mDatasget.get(j).getChild().size(); k++){
					// Example: details with items "P" and "Q", both children of group 2, set both
					// flags and add 2 to mIsListExpand twice.
					if (((ServiceProject) mDatasget.get(j).getChild().get(k)).getName().equals(serviceDetailsList.get(i).getItem())){
						((ServiceProject) mDatasget.get(j).getChild().get(k)).setFlags("1");
						isItemHaveFlag = true;
					}
				}
				if (isItemHaveFlag) {
					mIsListExpand.add(j);
				}
			}
		}
	}

	/**
	 * Builds a fixed flat list in which each child carries its parent's id in fid and each parent
	 * entry is appended after its children.
	 */
	private void initListData()
	{
		FuwuquXiangmuInfo xiangmuInfo = new FuwuquXiangmuInfo();
		xiangmuInfo.setItenName("管理情况");
		xiangmuInfo.setId("0");

		FuwuquXiangmuInfo xiangmuInfo1 = new FuwuquXiangmuInfo();
		xiangmuInfo1.setItenName("服务区是否对外投运");
		xiangmuInfo1.setId("5");
		xiangmuInfo1.setFid("0");
		mDatas.add(xiangmuInfo1);

		FuwuquXiangmuInfo xiangmuInfo2 = new FuwuquXiangmuInfo();
		xiangmuInfo2.setItenName("公司是否派驻人员进驻服务区进行日常管理");
		xiangmuInfo2.setId("6");
		xiangmuInfo2.setFid("0");
		mDatas.add(xiangmuInfo2);

		FuwuquXiangmuInfo xiangmuInfo3 = new FuwuquXiangmuInfo();
		xiangmuInfo3.setItenName("是否建立日常检查工作台账和服务质量档案");
		xiangmuInfo3.setId("7");
		xiangmuInfo3.setFid("0");
		mDatas.add(xiangmuInfo3);

		FuwuquXiangmuInfo xiangmuInfo4 = new FuwuquXiangmuInfo();
		xiangmuInfo4.setItenName("是否有专人疏导车辆进出");
		xiangmuInfo4.setId("8");
		xiangmuInfo4.setFid("0");
		mDatas.add(xiangmuInfo4);

		FuwuquXiangmuInfo xiangmuInfo5 = new FuwuquXiangmuInfo();
		xiangmuInfo5.setItenName("车辆停放是否规范有序");
		xiangmuInfo5.setId("9");
		xiangmuInfo5.setFid("0");
		mDatas.add(xiangmuInfo5);

		FuwuquXiangmuInfo xiangmuInfo6 = new FuwuquXiangmuInfo();
		xiangmuInfo6.setItenName("是否配备专职保安");
		xiangmuInfo6.setId("10");
		xiangmuInfo6.setFid("0");
		mDatas.add(xiangmuInfo6);

		mDatas.add(xiangmuInfo);

		FuwuquXiangmuInfo xiangmuInfo7 = new FuwuquXiangmuInfo();
		xiangmuInfo7.setItenName("基本服务设施配置");
		xiangmuInfo7.setId("1");

		FuwuquXiangmuInfo xiangmuInfo8 = new FuwuquXiangmuInfo();
		xiangmuInfo8.setItenName("加油服务功能是否完善且正常营业");
		xiangmuInfo8.setId("11");
		xiangmuInfo8.setFid("1");
		mDatas.add(xiangmuInfo8);

		FuwuquXiangmuInfo xiangmuInfo9 = new FuwuquXiangmuInfo();
		xiangmuInfo9.setItenName("加水服务功能是否完善且正常营业");
		xiangmuInfo9.setId("12");
		xiangmuInfo9.setFid("1");
		mDatas.add(xiangmuInfo9);

		FuwuquXiangmuInfo xiangmuInfo10 = new FuwuquXiangmuInfo();
		xiangmuInfo10.setItenName("是否具备停车功能，车位是否分类，交通导向标志牌是否完善");
		xiangmuInfo10.setId("13");
		xiangmuInfo10.setFid("1");
		mDatas.add(xiangmuInfo10);

		FuwuquXiangmuInfo xiangmuInfo11 = new FuwuquXiangmuInfo();
		xiangmuInfo11.setItenName("公共厕所设施是否完善且正常使用");
		xiangmuInfo11.setId("14");
		xiangmuInfo11.setFid("1");
		mDatas.add(xiangmuInfo11);

		FuwuquXiangmuInfo xiangmuInfo12 = new FuwuquXiangmuInfo();
		xiangmuInfo12.setItenName("水、电供应是否有保障");
		xiangmuInfo12.setId("15");
		xiangmuInfo12.setFid("1");
		mDatas.add(xiangmuInfo12);

		FuwuquXiangmuInfo xiangmuInfo13 = new FuwuquXiangmuInfo();
		xiangmuInfo13.setItenName("餐厅是否营业");
		xiangmuInfo13.setId("16");
		xiangmuInfo13.setFid("1");
		mDatas.add(xiangmuInfo13);

		FuwuquXiangmuInfo xiangmuInfo14 = new FuwuquXiangmuInfo();
		xiangmuInfo14.setItenName("超市是否营业");
		xiangmuInfo14.setId("17");
		xiangmuInfo14.setFid("1");
		mDatas.add(xiangmuInfo14);

		mDatas.add(xiangmuInfo7);

		FuwuquXiangmuInfo xiangmuInfo15 = new FuwuquXiangmuInfo();
		xiangmuInfo15.setItenName("服务质量");
		xiangmuInfo15.setId("2");

		FuwuquXiangmuInfo xiangmuInfo16 = new FuwuquXiangmuInfo();
		xiangmuInfo16.setItenName("着装是否统一");
		xiangmuInfo16.setId("18");
		xiangmuInfo16.setFid("0");
		mDatas.add(xiangmuInfo16);

		FuwuquXiangmuInfo xiangmuInfo17 = new FuwuquXiangmuInfo();
		xiangmuInfo17.setItenName("是否做到文明服务、微笑服务");
		xiangmuInfo17.setId("19");
		xiangmuInfo17.setFid("2");
		mDatas.add(xiangmuInfo17);

		FuwuquXiangmuInfo xiangmuInfo18 = new FuwuquXiangmuInfo();
		xiangmuInfo18.setItenName("服务态度是否热情");
		xiangmuInfo18.setId("20");
		xiangmuInfo18.setFid("2");
		mDatas.add(xiangmuInfo18);

		mDatas.add(xiangmuInfo15);

		FuwuquXiangmuInfo xiangmuInfo19 = new FuwuquXiangmuInfo();
		xiangmuInfo19.setItenName("环境卫生");
		xiangmuInfo19.setId("3");

		mDatas.add(xiangmuInfo18);

		FuwuquXiangmuInfo xiangmuInfo20 = new FuwuquXiangmuInfo();
		xiangmuInfo20.setItenName("广场、加油站卫生是否整洁");
		xiangmuInfo20.setId("21");
		xiangmuInfo20.setFid("3");
		mDatas.add(xiangmuInfo20);

		FuwuquXiangmuInfo xiangmuInfo21 = new FuwuquXiangmuInfo();
		xiangmuInfo21.setItenName("餐厅、超市卫生是否整洁");
		xiangmuInfo21.setId("22");
		xiangmuInfo21.setFid("3");
		mDatas.add(xiangmuInfo21);

		FuwuquXiangmuInfo xiangmuInfo22 = new FuwuquXiangmuInfo();
		xiangmuInfo22.setItenName("厕所是否整洁、无异味");
		xiangmuInfo22.setId("23");
		xiangmuInfo22.setFid("3");
		mDatas.add(xiangmuInfo22);

		mDatas.add(xiangmuInfo19);

		FuwuquXiangmuInfo xiangmuInfo23 = new FuwuquXiangmuInfo();
		xiangmuInfo23.setItenName("问题整改");
		xiangmuInfo23.setId("4");

		FuwuquXiangmuInfo xiangmuInfo24 = new FuwuquXiangmuInfo();
		xiangmuInfo24.setItenName("存在问题是否已全部整改");
		xiangmuInfo24.setId("24");
		xiangmuInfo24.setFid("4");
		mDatas.add(xiangmuInfo24);

		mDatas.add(xiangmuInfo23);

	}

	/**
	 * Needs at least four comma fields in str: company, title, MainId and time.
	 */
	private void initLocalListData() {
		String[] splitstr = str.split(",");
		MainId = splitstr[2];
		tv_time_tufafragment.setText(splitstr[3]);
		tv_lugongsiming_fuwuqujiancha.setText(splitstr[0]);
		setTitle(splitstr[1].substring(0, splitstr[1].indexOf("-")));
		if(milestoneInfo!=null){
			tv_roadcheck_roadname.setText(milestoneInfo.getRoadName());
			tv_roadcheck_roaddir.setText(milestoneInfo.getRoadDirection()== 1 ? "上行方向"
					: "下行方向");
			tv_roadcheck_stake.setText(Converter.FloatToMilestoneNo(milestoneInfo.getMilestoneNo()));
		}
		
	}

	/**
	 * Returns every detail row whose MainId matches; an empty list, never null, when there are no
	 * rows or the query throws.
	 */
	private List<InsService_Detail> initServiceDetailData(String MainId){
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		List<InsService_Detail> detailsList = new ArrayList<InsService_Detail>();
		try {
			detailsList.clear();
			// MainId is passed as a bound argument rather than concatenated into the selection.
			Cursor cursor = db.query("T_InsService_Detail", null, "MainId=?",
					new String[] { MainId }, null, null, null);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					InsService_Detail item = (InsService_Detail) new InsService_Detail()
							.fromCursor(cursor);
					detailsList.add(item);
				}

			}
		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			// Release goes through DatabaseManager, which handed out the database, rather than
			// calling db.close().
			DatabaseManager.getInstance().closeDatabase();
		}
		return detailsList;
	}
	
	/**
	 * Collects main records whose UploadState is "0"; returns an empty list on no rows or on
	 * error.
	 */
	private List<InsService_Main> initServiceChangeMain() {
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		List<InsService_Main> mainList = new ArrayList<InsService_Main>();
		try {
			mainList.clear();
			Cursor cursor = db.query("T_InsService_Main", null,
					"UploadState=?", new String[] { "0" }, null, null, null);
			if (cursor != null) {
				while (cursor.moveToNext()) {

					InsService_Main item;
					item = (InsService_Main) new InsService_Main()
							.fromCursor(cursor);
					mainList.add(item);
				}

			}
		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			DatabaseManager.getInstance().closeDatabase();
		}
		return mainList;
	}

	/**
	 * Attached to inspectRecord in this file; dispatches on the clicked view's id.
	 */
	class myOnclickListener implements android.view.View.OnClickListener {

		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			
			// The back button case does nothing.
			case R.id.backBtn:
				break;
			case R.id.inspectRecord:
				FragmentServiceAreaLoaction locationFragment = new FragmentServiceAreaLoaction();
				startFragment(locationFragment, true, "FragmentServiceAreaLoaction", "DialogFragmentServiceArea");
				
				break;

			}

		}
	}


	/**
	 * Returns null, so this fragment does no parsing of HTTP responses.
	 */
	@Override
	protected OBHttpCommFragement.DataResult ParserAndProcessData(OBHttpRequest request,
																  OBHttpResponse response) {
		return null;
	}



	/**
	 * Constant tag also passed when starting ServiceAreaAddPicFragment.
	 */
	@Override
	public String getRequestTag() {
		return "Serviceareazhifafragment";
	}

	/**
	 * Tells the base fragment which view holds the title bar.
	 */
	@Override
	protected int getTitleBarIdX() {
		return com.welberel.highway2.R.id.title_bar;
	}
}
