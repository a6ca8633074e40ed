/*
 * Shows the checklist for one service-area inspection record, either new or reopened from local
 * storage, and marks the checklist items that already have saved detail rows. initContent fills
 * the header from the comma-separated str and the milestone, and builds the fixed checklist of
 * five groups. It then rewrites str into the form "road,service,MainId,time", which each child
 * click passes on, with the item name added, to the picture-entry fragment. refreshListData reads
 * the T_InsService_Detail rows for MainId and flags the matching items. onResume repeats that read
 * and rebuilds the adapter so items saved in the child fragment appear flagged. MainId, str and
 * groupid are the state these steps share.
 */
package com.welberel.highway2.fragment;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.adapter.ServiceAreaAdapter;
import com.welberel.highway2.bo.InsService_Detail;
import com.welberel.highway2.bo.InsService_Main;
import com.welberel.highway2.common.Converter;
import com.welberel.highway2.db.DatabaseHelper;
import com.welberel.highway2.entity.ServiceProject;
import com.welberel.highway2.service.MilestoneInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

@SuppressLint("ValidFragment")
public class DialogFragmentServiceArea extends BaseFragment {

	private MilestoneInfo milestoneInfo;// 里程碑相关
	private TextView insTime,roadName,roadCode,roadDirection,milestoneNo;//日期 巡查时间
	private EditText road_name,service_name;//服务区名字
	private Button inspectRecord;//巡查记录
	private ImageView backBtn;//后退按钮
	/**
	 * Comma-separated record descriptor. On entry it is "road,service" for a new record, or
	 * "road,service,MainId,time" when mIsLocal is 1. After initContent it always has the four-part
	 * form.
	 */
	private String str = "";
	/**
	 * Key of this inspection record and the filter used for the detail query. It is a braced
	 * random UUID for a new record, or the third field of str for a local one.
	 */
	private String MainId="";
	/**
	 * A value of 1 reopens a locally stored record; any other value creates a new one.
	 */
	private int mIsLocal=0;
	private ExpandableListView listview;
	private List<ServiceProject> mDatas = new ArrayList<ServiceProject>();
	private boolean hasChange = false;
	private List<InsService_Main>  serveiceChangeListMain= new ArrayList<InsService_Main>();
	private List<InsService_Detail> serviceDetailsList = new ArrayList<InsService_Detail>();
	private ServiceAreaAdapter serviceAreaAdapter;
	/**
	 * Group of the last clicked child, kept so onResume can scroll back to it.
	 */
	private int groupid = 0;

	public DialogFragmentServiceArea(MilestoneInfo containMilestone,String str,int mIsLocal) {
		super(R.layout.fragment_service_area);
		this.milestoneInfo = containMilestone;
		this.str = str;
		this.mIsLocal = mIsLocal;
	}
    public void setTitle(String name) {
        super.setTitle("服务区检查");
    }
    
    protected void back() {
        basicActivity.getSupportFragmentManager().popBackStack();
    }
    
    protected void backPressed() {
        basicActivity.getSupportFragmentManager().popBackStack();
    }
    
    @Override
    public void onResume() {
    		
    		// Re-reads the details so items saved while the child fragment was shown get flagged
    		// before the list is redrawn.
    		refreshListData();
  		serviceAreaAdapter = new ServiceAreaAdapter(this.getActivity(),mDatas);
  		listview.setAdapter(serviceAreaAdapter);
  		// Expands every group so all checklist items are visible without tapping.
  		for(int i=0; i<mDatas.size(); i++){
			listview.expandGroup(i);
		}
  		listview.setSelectedGroup(groupid);
    		
    		
    	super.onResume();
    }

	protected void initContent() {
		insTime = (TextView) findViewByID(R.id.insTime);
		road_name = (EditText) findViewByID(R.id.road_name);
		service_name = (EditText)findViewByID(R.id.service_name);
		inspectRecord = (Button)findViewByID(R.id.inspectRecord);//巡查记录
		inspectRecord.setOnClickListener(new myOnclickListener());
		milestoneNo = (TextView)findViewByID(R.id.milestoneNo);
		roadDirection = (TextView)findViewByID(R.id.roadDirection);
		roadName = (TextView)findViewByID(R.id.roadName);
		roadCode = (TextView)findViewByID(R.id.roadCode);
		listview = (ExpandableListView) findViewByID(R.id.listview);
		initListData();
		
		//如果是本地编辑。
		if(mIsLocal == 1){
			initLocalListData();
		}else{//新建文件。
			// A new record gets a fresh key, so no detail rows match it yet and nothing is
			// flagged.
			MainId = "{"+UUID.randomUUID().toString()+"}";
			SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");
			insTime.setText(formatter.format(new Date()));
			// Requires str to hold at least two comma-separated parts; with fewer, split throws
			// ArrayIndexOutOfBoundsException.
			road_name.setText(str.split(",")[0]);
			service_name.setText(str.split(",")[1]);
			if(milestoneInfo != null){
				roadCode.setText(milestoneInfo.getRoadCode());
				roadName.setText(milestoneInfo.getRoadName());
				// Direction code 1 is shown as the up direction, and any other value as the down
				// direction.
				if(milestoneInfo.getRoadDirection()==1){
					roadDirection.setText("上行方向");
				}else{
					roadDirection.setText("下行方向");
				}
				
				milestoneNo.setText(Converter.FloatToMilestoneNo(milestoneInfo.getMilestoneNo()));
			}
			
			
		}
		
		// For example, "R1,S1" becomes "R1,S1,{uuid},<time text>". In the local case the third and
		// fourth parts are rewritten with the same values, and any part after the fourth is
		// dropped.
		str=str.split(",")[0]+","+str.split(",")[1]+","+MainId+","+insTime.getText();
		refreshListData();
		
		serviceAreaAdapter = new ServiceAreaAdapter(this.getActivity(),mDatas);
		listview.setAdapter(serviceAreaAdapter);
		
		listview.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			
			@Override
			public boolean onChildClick(ExpandableListView parent, View childView, int groupPosition,
					int childPosition, long childId) {
				// Stored before the fragment switch so the list returns to this group on resume.
				groupid = groupPosition;
				try{
					TextView name = (TextView) childView.findViewById(R.id.name);
					// Appends the clicked row's item name, giving a five-part string for the
					// picture fragment.
					String temp = str+","+name.getText();
					startFragment(new DialogFragmentServiceAreaAddPic(milestoneInfo,temp, MainId), true,"DialogFragmentServiceAreaAddPic","DialogFragmentServiceArea");
				}catch(Exception e){
					e.printStackTrace();
				}

				// Returning false leaves the click unconsumed, so the list's default child-click
				// handling still runs.
				return false;
			}
		});
	}
	/**
	 * Matches each detail row to checklist items by comparing the item name with the row's Item,
	 * not by id, across every group and child. It only ever sets flags to "1" and never clears
	 * them.
	 */
	private void refreshListData(){
		serviceDetailsList = initServiceDetailData(MainId);
  		for(int i=0;i<serviceDetailsList.size();i++){
  			for(int j=0; j< mDatas.size();j++){
  				for(int k=0;k<mDatas.get(j).getChild().size();k++){
  					if(mDatas.get(j).getChild().get(k).getName().equals(serviceDetailsList.get(i).getItem())){
  						mDatas.get(j).getChild().get(k).setFlags("1");
  					}
  				}
  			}
  		}
	}
	/**
	 * Appends five groups with ids 0 to 4 to mDatas, each holding child items with ids from 5 up.
	 * It appends rather than replaces, so a second call would duplicate the groups. The child
	 * names are the keys refreshListData compares with stored rows, so renaming an item stops it
	 * matching rows saved earlier.
	 */
	private void initListData(){
		List<ServiceProject> mChild = null;
		ServiceProject mGroup = null;
		
		mChild = new ArrayList<ServiceProject>();
		mGroup = new ServiceProject();
		mGroup.setName("管理情况");
		mGroup.setId(0L);
		
		ServiceProject mSon = null;
		mSon = new ServiceProject();
		mSon.setName("服务区是否对外投运");
		mSon.setId(5L);
		mChild.add(mSon);
		
		mSon = new ServiceProject();
		mSon.setName("公司是否派驻人员进驻服务区进行日常管理");
		mSon.setId(6L);
		mChild.add(mSon);
		
		mSon = new ServiceProject();
		mSon.setName("是否建立日常检查工作台账和服务质量档案");
		mSon.setId(7L);
		mChild.add(mSon);
		
		mSon = new ServiceProject();
		mSon.setName("是否有专人疏导车辆进出");
		mSon.setId(8L);
		mChild.add(mSon);
		
		mSon = new ServiceProject();
		mSon.setName("车辆停放是否规范有序");
		mSon.setId(9L);
		mChild.add(mSon);
		
		mSon = new ServiceProject();
		mSon.setName("是否配备专职保安");
		mSon.setId(10L);
		mChild.add(mSon);
		mGroup.setChild(mChild);
		mDatas.add(mGroup);
		
		
		
		mChild = new ArrayList<ServiceProject>();
		mGroup = new ServiceProject();
		mGroup.setName("基本服务设施配置");
		mGroup.setId(1L);
		
		mSon = new ServiceProject();
		mSon.setName("加油服务功能是否完善且正常营业");
		mSon.setId(11L);
		mChild.add(mSon);
		
		mSon = new ServiceProject();
		mSon.setName("加水服务功能是否完善且正常营业");
		mSon.setId(12L);
		mChild.add(mSon);
		
		mSon = new ServiceProject();
		mSon.setName("是否具备停车功能，车位是否分类，交通导向标志牌是否完善");
		mSon.setId(13L);
		mChild.add(mSon);
		
		mSon = new ServiceProject();
		mSon.setName("公共厕所设施是否完善且正常使用");
		mSon.setId(14L);
		mChild.add(mSon);
		
		mSon = new ServiceProject();
		mSon.setName("水、电供应是否有保障");
		mSon.setId(15L);
		mChild.add(mSon);
		
		mSon = new ServiceProject();
		mSon.setName("餐厅是否营业");
		mSon.setId(16L);
		mChild.add(mSon);
		
		mSon = new ServiceProject();
		mSon.setName("超市是否营业");
		mSon.setId(17L);
		mChild.add(mSon);
		mGroup.setChild(mChild);
		mDatas.add(mGroup);
		
		
		mChild = new ArrayList<ServiceProject>();
		mGroup = new ServiceProject();
		mGroup.setName("服务质量");
		mGroup.setId(2L);
		
		mSon = new ServiceProject();
		mSon.setName("着装是否统一");
		mSon.setId(18L);
		mChild.add(mSon);
		
		mSon = new ServiceProject();
		mSon.setName("是否做到文明服务、微笑服务");
		mSon.setId(19L);
		mChild.add(mSon);
		
		mSon = new ServiceProject();
		mSon.setName("服务态度是否热情");
		mSon.setId(20L);
		mChild.add(mSon);
		mGroup.setChild(mChild);
		mDatas.add(mGroup);
		
		
		
		mChild = new ArrayList<ServiceProject>();
		mGroup = new ServiceProject();
		mGroup.setName("环境卫生");
		mGroup.setId(3L);
		
		mSon = new ServiceProject();
		mSon.setName("广场、加油站卫生是否整洁");
		mSon.setId(21L);
		mChild.add(mSon);
		
		mSon = new ServiceProject();
		mSon.setName("餐厅、超市卫生是否整洁");
		mSon.setId(22L);
		mChild.add(mSon);
		
		mSon = new ServiceProject();
		mSon.setName("厕所是否整洁、无异味");
		mSon.setId(22L);
		mChild.add(mSon);
		mGroup.setChild(mChild);
		mDatas.add(mGroup);
		
		
		mChild = new ArrayList<ServiceProject>();
		mGroup = new ServiceProject();
		mGroup.setName("问题整改");
		mGroup.setId(4L);
		
		mSon = new ServiceProject();
		mSon.setName("存在问题是否已全部整改");
		mSon.setId(23L);
		mChild.add(mSon);

		mGroup.setChild(mChild);
		mDatas.add(mGroup);
		
	}
	/**
	 * Expects str to hold four parts: road, service, MainId and inspection time, in that order.
	 * The header fields come from str and the milestone, not from the database.
	 */
	private void initLocalListData(){
		
		String[] pArray=str.split(",");
		MainId = pArray[2];
		insTime.setText(pArray[3]);
		road_name.setText(pArray[0]);
		service_name.setText(pArray[1]);
		if(milestoneInfo != null){
			
			roadCode.setText(milestoneInfo.getRoadCode());
			roadName.setText(milestoneInfo.getRoadName());
			if(milestoneInfo.getRoadDirection()==1){
				roadDirection.setText("上行方向");
			}else{
				roadDirection.setText("下行方向");
			}
			milestoneNo.setText(Converter.FloatToMilestoneNo(milestoneInfo.getMilestoneNo()));
		}
		
	}
    /**
     * Only the inspection-record button is handled; it opens the location fragment, and other view
     * ids do nothing.
     */
    class myOnclickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.inspectRecord:
				startFragment(new FragmentServiceAreaLoaction(), true,"FragmentServiceAreaLoaction","DialogFragmentServiceArea");
				break;
			default:
				break;
			}
		}
	}
    /**
     * Returns every T_InsService_Detail row whose MainId equals id, each mapped through
     * fromCursor. An exception is printed, and the rows read up to that point are returned. Each
     * call opens its own database and closes it in finally.
     */
    private List<InsService_Detail> initServiceDetailData(String id) {
  		DatabaseHelper dbHelper = new DatabaseHelper(basicActivity);
  		SQLiteDatabase db = dbHelper.getWritableDatabase();
  		List<InsService_Detail> mList = new ArrayList<InsService_Detail>();
  		Cursor cursor = null;
  		try {
  			mList.clear();
  			cursor = db.query("T_InsService_Detail", null, "MainId=?",
  					new String[] { id }, null, null, null);
  			if (cursor != null) {
  				while (cursor.moveToNext()) {
  					InsService_Detail mInsService_Detail = new InsService_Detail();
  					InsService_Detail model = (InsService_Detail) mInsService_Detail
  							.fromCursor(cursor);
  					mList.add(model);
  				}
  			}
  		} catch (Exception e) {
  			e.printStackTrace();
  		} finally {
  			db.close();
  			dbHelper.close();
  		}
  		return mList;
  	}
    /**
     * Same pattern as initServiceDetailData, but loads the T_InsService_Main rows whose
     * UploadState is "0".
     */
    private List<InsService_Main> initServiceChangeMain() {
  		DatabaseHelper dbHelper = new DatabaseHelper(basicActivity);
  		SQLiteDatabase db = dbHelper.getWritableDatabase();
  		List<InsService_Main> mList = new ArrayList<InsService_Main>();
  		Cursor cursor = null;
  		try {
  			mList.clear();
  			cursor = db.query("T_InsService_Main", null, "UploadState=?",
  					new String[] { "0" }, null, null, null);
  			if (cursor != null) {
  				while (cursor.moveToNext()) {
  					InsService_Main mInsService_Main = new InsService_Main();
  					InsService_Main model = (InsService_Main) mInsService_Main
  							.fromCursor(cursor);
  					mList.add(model);
  				}
  			}
  		} catch (Exception e) {
  			e.printStackTrace();
  		} finally {
  			db.close();
  			dbHelper.close();
  		}
  		return mList;
  	}
}
