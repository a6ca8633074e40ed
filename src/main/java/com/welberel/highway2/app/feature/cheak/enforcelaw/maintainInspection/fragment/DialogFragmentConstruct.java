/*
 * Shows a construction inspection screen for one InsCons_Main record. initContent reads the
 * check-item tree from the inspect_cp_type and inspect_cp_list tables into mDatas, marks items
 * that already have rows in T_InsCons_Detail, and binds the tree to an ExpandableListView. In
 * normal mode, tapping an item opens DialogFragmentConstructAddPic for it. In quick-fill mode,
 * taps toggle item names in selectlist, and leaving the mode asks whether to save every selected
 * item as a no-problem detail. save writes one detail row, first inserting the main row if
 * T_InsCons_Main lacks it, and when log_main is set it also writes log entries; onResume rebuilds
 * the list and restores the expanded group.
 */
package com.welberel.highway2.app.feature.cheak.enforcelaw.maintainInspection.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.fragment.BaseFragment;
import com.welberel.highway2.app.base.service.MilestoneInfo;
import com.welberel.highway2.app.customview.bar.TitleBar;
import com.welberel.highway2.app.data.db.BasicTable;
import com.welberel.highway2.app.data.db.DatabaseManager;
import com.welberel.highway2.app.data.util.Converter;
import com.welberel.highway2.app.feature.cheak.enforcelaw.ZFCheckFragment;
import com.welberel.highway2.app.feature.cheak.enforcelaw.bo.InsCons_Detail;
import com.welberel.highway2.app.feature.cheak.enforcelaw.bo.InsCons_Main;
import com.welberel.highway2.app.feature.cheak.enforcelaw.bo.ZhifaCheckItem;
import com.welberel.highway2.app.feature.cheak.enforcelaw.bo.ZhifaCheckType;
import com.welberel.highway2.app.feature.cheak.enforcelaw.log.bo.T_Log_Main;
import com.welberel.highway2.app.feature.cheak.enforcelaw.serviceInspection.bo.ServiceProject;
import com.welberel.highway2.app.feature.constructuredata.servicearea.ServiceAreaAdapter;
import com.welberel.highway2.app.feature.transaction.conserve.maintainmanage.fragment.FragmentConstructLoaction;
import com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.bo.ConstructInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

@SuppressLint("ValidFragment")
public class DialogFragmentConstruct extends BaseFragment{
//	 扩展器的自定义适配器
	private ServiceAreaAdapter serviceAreaAdapter;
	private Button inspectRecord_Work;
	/**
	 * True while quick-fill mode is on. The menu button flips it, and onChildClick reads it to
	 * choose between toggling a selection and opening the detail screen.
	 */
	boolean isselect;
	private MilestoneInfo milestoneInfo;
	private InsCons_Main insCons_main;
	private  T_Log_Main log_main;
	private ConstructInfo constructInfo;
	
	private String projectid ="";
	//标志位，为1时显示本地已保存的主信息
	private int mIsLocal = 0;

	/**
	 * Holds at most one group position, the one expanded last, which onResume re-expands after it
	 * recreates the adapter.
	 */
	private List<Integer> openlist =new ArrayList<Integer>();
	private Integer onexpan =0;
	/**
	 * Names picked in quick-fill mode, stored as trimmed strings taken from each row's name view.
	 * Each name appears at most once, because a second tap removes it.
	 */
	List selectlist=new ArrayList();

	// 扩展器数据集合
	private List<ServiceProject> mDatas = new ArrayList<ServiceProject>();
	
	private ExpandableListView listview;

	
	private TextView insTime;
	private EditText license_no;
	private TextView milestoneNo,roadDirection;
	
	private TextView roadName,roadCode;
	private TextView tvTitle;
	private boolean updateFlag = false;
	private List<InsCons_Main> insCons_mainsList = new ArrayList<>();
	
	private BasicTable bt;
	private List<InsCons_Detail> insCons_detailsList = new ArrayList<>();
    
	private int thechild=0;
	/**
	 * Keeps the group last tapped in normal mode, so onResume can select it again when the user
	 * returns from the detail screen.
	 */
	private int groupid=0;
	private float scroy =0;
	    /**
	     * requestCode becomes mIsLocal, where 1 means the header fields are filled from the saved
	     * main record. projectid is read from insCons_main here, so insCons_main must not be null.
	     */
	    public DialogFragmentConstruct(MilestoneInfo milestoneInfo,InsCons_Main insCons_main,String dialogtitle,int requestCode,T_Log_Main log_main) {
			super(R.layout.fragment_construct);
			this.milestoneInfo = milestoneInfo;
			this.mIsLocal =requestCode;
			this.insCons_main = insCons_main;
			this.projectid = insCons_main.getProjectId();
			this.log_main = log_main;

		}
	
	    /** 设置标题内容 */
		@Override
		public void setTitle(String title) {
			// The argument is ignored; the title is always the fixed construction-check text.
			super.setTitle("施工检查");
		}
		
		@SuppressLint("NewApi")
		@Override
		public void onResume() {
			// Also runs on return from the detail screen, so items saved there get flag 1 before a
			// new adapter is built over mDatas.
			refreshListData();
			serviceAreaAdapter = new ServiceAreaAdapter(getActivity(), mDatas);
			listview.setAdapter(serviceAreaAdapter);


			// Example: after expanding group 0 and then group 2, openlist is [2], so only group 2
			// is reopened.
			for (int i = 0; i < openlist.size(); i++) {
				listview.expandGroup(openlist.get(i));

			}
			listview.setSelectedGroup(groupid);

			super.onResume();
		}
		
		
	  @Override
	    public void onActivityCreated(Bundle savedInstanceState) {
	        super.onActivityCreated(savedInstanceState);
	        // The menu label matches the current mode: the quick-fill label while off, the done
	        // label while on.
	        if (!isselect) {
	            setMenuButtonText("快速填选");
	        }else {
	            setMenuButtonText("完成");
	        }
	        setOnMenuButtonClickListener(new TitleBar.OnMenuButtonClickListener() {
	            @Override
	            public void onclick(){
	        // Leaving quick-fill mode opens the save dialog with the number of selected names.
	        // Entering it only changes the label and keeps the selection as it is.
	        if (isselect) {
	           isselect = false;
				setMenuButtonText("快速填选");
				exitClicked(selectlist.size());

			} else {
				isselect = true;
				setMenuButtonText("完成");
			}

	            }
	        });
	    }
		@Override
		protected int getTitleBarId() {
			return R.id.title_bar;
		}
				// 初始化控件信息
		@Override
		protected void initContent() {
			// bt must exist before initListData runs, since that method reads both check tables
			// through it.
			bt = new BasicTable(basicActivity, null);
			//基本信息控件
			insTime = (TextView) findViewByID(R.id.insTime);
			license_no = (EditText) findViewByID(R.id.license_no);
			milestoneNo = (TextView) findViewByID(R.id.milestoneNo);
			roadDirection = (TextView) findViewByID(R.id.roadDirection);
			roadName = (TextView)findViewByID(R.id.roadName);
			roadCode = (TextView)findViewByID(R.id.roadCode);
			tvTitle = (TextView)findViewByID(R.id.tv_title);
			inspectRecord_Work = (Button) findViewByID(R.id.inspectRecord_Work);
			inspectRecord_Work.setOnClickListener(new myOnclickListener());
			listview = (ExpandableListView) findViewByID(R.id.listview);
			listview.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
	 
				@Override
				public void onGroupExpand(int groupPosition) {
					// Clearing first keeps only the latest expanded group, not every open one.
					openlist.clear();
                    openlist.add(groupPosition);
				}
			});

			// initListData must run before refreshListData, because refreshListData only marks
			// children already present in mDatas.
			initListData();
			if (mIsLocal ==1) {
				initLocalListData();
			}else {
				// For a new record, the inspection time shown is the current time, formatted like
				// 2024-01-05 09:30 without seconds.
				SimpleDateFormat format =  new SimpleDateFormat("yyyy-MM-dd HH:mm");
				insTime.setText(format.format(new Date()));
				tvTitle.setText(insCons_main.getProject());
				license_no.setText(insCons_main.getLicNum());
				if (milestoneInfo != null) {
					roadCode.setText(milestoneInfo.getRoadCode());
					roadName.setText(milestoneInfo.getRoadName());
					// A road direction of 1 shows the up-direction label; any other value shows
					// the down-direction label.
					roadDirection.setText(milestoneInfo.getRoadDirection()==1?"上行方向":"下行方向");
					milestoneNo.setText(Converter.FloatToMilestoneNo(milestoneInfo.getMilestoneNo()));
				}
			}
			refreshListData();
			serviceAreaAdapter = new ServiceAreaAdapter(getActivity(), mDatas);
			listview.setAdapter(serviceAreaAdapter);
			listview.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
				@SuppressLint("NewApi")
				@Override
				public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
					if (isselect){
						boolean selectflag = false;
						//遍历所有已选项目
						TextView name =(TextView)v.findViewById(R.id.name);
						String s = name.getText().toString().trim();
						// Example: tapping an item named A adds A and highlights the row. Tapping
						// A again finds it, removes it and restores the white background.
						for (Object itemName : selectlist) {
							if (((String)itemName).equals(s)){
								//表示存在
								selectflag = true;
								// The break right after the removal stops the for-each, so it
								// never continues over the changed list.
								selectlist.remove(itemName);
								break;
							}
						}
						//判断是否选中了该项目
						//如果未选中，则把该检查项目的Item名称加入到待保存选项列表中
						if (!selectflag){
							selectlist.add(s);
							v.setBackgroundResource(R.color.top_bg);
							name.setTextColor(getResources().getColor(R.color.white));
						}else {

							v.setBackgroundResource(R.color.white);
							name.setTextColor(getResources().getColor(R.color.wenzi));
						}
					}else {
						v.setBackgroundResource(R.color.top_bg);
					thechild = childPosition;
					Log.e("点击",groupPosition+"----"+childPosition+"----"+id);
					groupid = groupPosition;
					scroy = listview.getScaleY();
				  try {
					TextView name =(TextView)v.findViewById(R.id.name);
					// The tapped row's name text becomes the item passed to the detail screen,
					// together with the shared main record, projectid and log_main. Any exception
					// while starting it is only printed.
					startFragment(new DialogFragmentConstructAddPic(milestoneInfo,insCons_main,name.getText().toString(),updateFlag,projectid,log_main), true, "DialogFragmentConstructAddPic", "DialogFragmentConstruct");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
					// Returning false leaves the click unconsumed by this listener.
					return false;
				}
			});
		}

		//快速填选的保存确认对话框
		private void exitClicked(final int length){
			final android.app.AlertDialog alertDialog =new AlertDialog.Builder(basicActivity).create();
			alertDialog.show();
			Window dialogWindow = alertDialog.getWindow();
			dialogWindow.setContentView(R.layout.tl_baozhan_dialog);
			TextView msg_title = (TextView) dialogWindow.findViewById(R.id.msg_title);
			msg_title.setText("保存巡查记录");

			TextView show_msg_text = (TextView) dialogWindow.findViewById(R.id.show_msg_text);
			Button fou_btn = (Button)dialogWindow.findViewById(R.id.fou_btn);
			Button shi_btn = (Button)dialogWindow. findViewById(R.id.shi_btn);
			// length is the selection size taken when quick-fill mode was left, so the message
			// shows how many items will be saved.
			show_msg_text.setText("是否把当前选中的"+length+"项巡查记录设置为未违章并且保存？");
			fou_btn.setText("取消保存");
			shi_btn.setText("确定保存");
			fou_btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {


					// Cancelling drops the whole selection and sets a fresh adapter over mDatas.
					// The rows are then redrawn by the adapter instead of keeping the highlight
					// set in onChildClick.
					selectlist.clear();
					alertDialog.dismiss();
					serviceAreaAdapter = new ServiceAreaAdapter(getActivity(), mDatas);
					listview.setAdapter(serviceAreaAdapter);
				}
			});
			shi_btn.setOnClickListener(new View.OnClickListener() {

				@Override public void onClick(View v) {

					// Each selected name is saved with state 0, so save queues no upload for these
					// rows. The dialog then closes and back() leaves this screen.
					for (Object item:selectlist
						 ) {
						 save(0,(String) item);
					}

					selectlist.clear();
					alertDialog.dismiss();
					Toast.makeText(basicActivity, "保存成功!",Toast.LENGTH_SHORT).show();

					back();

				}
			});
		}
		
/** 保存本地数据*/
		private void save(int state,String item){
			// Each call makes a new id wrapped in braces, such as {uuid text}, so saving the same
			// item twice adds two detail rows.
			String detailid = "{"+ UUID.randomUUID().toString() +"}";
			// new Date()为获取当前系统时间
			SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
			ContentValues values = new ContentValues();
			String info = "";
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");// 定义格式，不显示毫秒
			Date now = new Date();
			String time = "" + sdf.format(now);
			values.put("MainId", insCons_main.getId());
			values.put("InsTime", time);
			 values.put("Item", "" + item);
		     // Result 1, with IsImportant 0 and an empty Problem, records the item as checked with
		     // no problem found, which matches the log text built below.
		     values.put("Result", 1);
		     values.put("IsImportant", 0);
		     values.put("Problem",info);
		     values.put("UploadState", state);
		     values.put("Id", detailid);
			try {
				//主信息不存在时先保存主信息
				Cursor cursor = db.query("T_InsCons_Main", null, "Id = ?",
						new String[]{insCons_main.getId()}, null, null, null);

				// The main row is inserted only when no row with this Id exists. The first saved
				// detail creates it, and later details reuse it.
				if(cursor.getCount() == 0) {
					insertMainData(state);
				}
				cursor.close();
				db.delete("T_InsCons_Detail", "Id = ?", new String[]{detailid});
				long result = db.insert("T_InsCons_Detail", null, values);
				// insert returns -1 on failure. Only a successful insert writes log entries or
				// queues an upload.
				if (result != -1) {
					// Two texts are built. The one with the user name goes to log_main's child
					// entry. The shorter one is linked to this detail id under
					// ZFCheckFragment.kaoqinLogmainid.
					if (log_main != null) {
						//日志信息内容
						String content = time +"，"+insCons_main.getRoadName()+insCons_main.getDirection()+insCons_main.getStartLocation()+"，"
								+insCons_main.getUserName() + "对" +insCons_main.getProject()+"施工作业点的" +item.toString().trim()+"进行了检查,未发现问题";
						saveLogchild(milestoneInfo, item, time, log_main.getId(), "", content);
						String aroundcontent =time +"，"+insCons_main.getRoadName()+insCons_main.getDirection()+insCons_main.getStartLocation()+"，"
						      +insCons_main.getProject()+"施工作业点的" +item+",未发现问题";
						savelocalaround("T_InsCons_Detail", detailid, ZFCheckFragment.kaoqinLogmainid,aroundcontent);
					}

			            // Only state 1 shows the queued toast and calls noticeUpload; quick-fill
			            // saves pass 0 and skip both.
			            if (state  ==1){
							Toast.makeText(basicActivity, "加入队列成功!", Toast.LENGTH_SHORT).show();
							//调用同步数据服务

							noticeUpload();
						}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// closeDatabase in finally pairs with the openDatabase call above, even when the
				// query or insert throws.
				DatabaseManager.getInstance().closeDatabase();
			}
		}
		
		
		/**
		 * Copies the fields of insCons_main into a new T_InsCons_Main row with the given
		 * UploadState. WD and JD stay unset when milestoneInfo is null. A failed insert shows a
		 * retry toast, and a successful one with state 1 calls noticeUpload.
		 */
		private void insertMainData(int state){
			SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
			// 保存主信息数据
			ContentValues mainvalues = new ContentValues();
			mainvalues.put("Id", insCons_main.getId());
			mainvalues.put("UserId",insCons_main.getUserId());
			mainvalues.put("OrganID",insCons_main.getOrganID());
			mainvalues.put("OrgStrucCode",insCons_main.getOrgStrucCode());
			mainvalues.put("RoadId",insCons_main.getRoadId());
			mainvalues.put("RoadName",insCons_main.getRoadName());
			mainvalues.put("Direction",insCons_main.getDirection());
			mainvalues.put("StartLocation",insCons_main.getStartLocation());
			// When milestoneInfo is present, its latitude and longitude fill WD and JD.
			if (milestoneInfo != null) {
				mainvalues.put("WD",milestoneInfo.getLatitude());
				mainvalues.put("JD",milestoneInfo.getLongitude());
			}
			mainvalues.put("LicNum", insCons_main.getLicNum());
			mainvalues.put("InsTime", insCons_main.getInsTime());
			mainvalues.put("Project", insCons_main.getProject());
			mainvalues.put("ProjectId", insCons_main.getProjectId());
			mainvalues.put("UserName", insCons_main.getUserName());
			mainvalues.put("CompanyId", insCons_main.getCompanyId());
			mainvalues.put("Company", insCons_main.getCompany());
			mainvalues.put("UploadState", state);
			//未保存过信息，插入主信息
			try {
				long res = db.insert("T_InsCons_Main", null, mainvalues);
				if (res == -1) {
					Toast.makeText(basicActivity, "数据插入异常，请重试!", Toast.LENGTH_SHORT).show();
				}else {
					if (state == 1) {
						noticeUpload();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}finally {
				DatabaseManager.getInstance().closeDatabase();
			}
			}
	/**
	 * Fills the header from the saved main record, using its stored InsTime instead of the current
	 * time. The road fields still come from milestoneInfo when it is present.
	 */
	private void initLocalListData(){
		         insTime.setText(insCons_main.getInsTime());
				 tvTitle.setText(insCons_main.getProject());
				 license_no.setText(insCons_main.getLicNum());
				if (milestoneInfo != null) {
					roadCode.setText(milestoneInfo.getRoadCode());
					roadName.setText(milestoneInfo.getRoadName());
					roadDirection.setText(milestoneInfo.getRoadDirection()==1?"上行方向":"下行方向");
					milestoneNo.setText(Converter.FloatToMilestoneNo(milestoneInfo.getMilestoneNo()));
				}


		      }
		//刷新数据显示已保存的项目状态
		private  void refreshListData(){
			// Matches each saved detail's Item text against the child names of every group, and
			// each match sets that child's flag to "1". Flags are only set, never cleared, and the
			// scan makes one comparison per detail and child pair.
			insCons_detailsList = initServiceDetailData(insCons_main.getId());
			for (int i = 0;i < insCons_detailsList.size();i++){
				for (int j = 0; j<mDatas.size(); j++){
					for (int k = 0; k < mDatas.get(j).getChild().size();k++){
						if (((ServiceProject) mDatas.get(j).getChild().get(k)).getName().equals(insCons_detailsList.get(i).getItem())){
							((ServiceProject) mDatas.get(j).getChild().get(k)).setFlags("1");
						}
					}
				}
			}
		}
/** 初始化检查项目*/
	   private void initListData(){
		   // First pass: find the top-level construction-check type, then load the types whose
		   // pcode equals its code.
		   bt.setTableName("inspect_cp_type");
		   List typeslist = new ArrayList();
		   if (bt.open()) {
				try {
					bt.beginTransaction();
					Cursor cs = bt.select(
							"typeName='施工检查' and pcode='0'");
					// Each matching top-level row reassigns typeslist, so when several rows match,
					// typeslist ends up holding the children of the last one.
					while (cs.moveToNext()) {
						ZhifaCheckType t = new ZhifaCheckType();
						t.fromCursor(cs);
						typeslist = bt.toObjectList(
								bt.select("pcode='" + t.getCode() + "'"), ZhifaCheckType.class);//查询项目列表
						}
                 cs.close();
				} catch (Exception e) {
					e.printStackTrace();
				} finally {

					// setTransactionSuccessful runs in finally, so the transaction ends as
					// successful even if a select threw.
					bt.setTransactionSuccessful();
					bt.endTransaction();
					bt.close();
				}
			}

		   // Second pass, run only when types were found: each type's check items come from
		   // inspect_cp_list.
		   if (typeslist != null && typeslist.size() > 0) {
			bt.setTableName("inspect_cp_list");
				if (bt.open()) {
					bt.beginTransaction();
					try {
						// Builds one group per type, with id equal to its position i, and one
						// child per check item whose typeid equals the type's code, with id equal
						// to its position j in the group. A type with no items gets a group that
						// never has setChild called.
						for (int i = 0; i < typeslist.size();i++) {
							List<ServiceProject> sps = new ArrayList<ServiceProject>();
							List<ZhifaCheckItem> Itemlist = new ArrayList<ZhifaCheckItem>();
							ZhifaCheckType t = (ZhifaCheckType) typeslist.get(i);
							Log.e(getTag(), t.getTypeName());
							ServiceProject sp = new ServiceProject();
							sp.setName(t.getTypeName());
							sp.setId(i);
						List<Object>  ItemList = bt.toObjectList(
								bt.select("typeid='" + t.getCode() + "'"), ZhifaCheckItem.class);//查询检查项
					   if (ItemList != null && ItemList.size() >0){
						   for (int j =0 ; j < ItemList.size();j++){
							   ZhifaCheckItem TermItem = (ZhifaCheckItem) ItemList.get(j);
							   Log.e(getTag(), TermItem.getItemName());
							   ServiceProject csp = new ServiceProject();
							   csp.setName(TermItem.getItemName());
							   csp.setId(j);
							   sps.add(csp);
						   }
                         sp.setChild(sps);
					   }
					mDatas.add(sp);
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
	    * Loads every T_InsCons_Detail row whose MainId matches. It returns an empty list when none
	    * match, and the rows read so far if the read throws.
	    */
	   private List<InsCons_Detail> initServiceDetailData(String insCons_mainid){
		   List<InsCons_Detail> details =new ArrayList<>();
		   SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		   try {
		   details.clear();
		   String selection =  "MainId"+"=?";//查询条件
			String[] selectionArgs = new String[]{insCons_mainid};//条件值
		   Cursor cursor = db.query("T_InsCons_Detail", null, selection, selectionArgs, null, null, null);
		   if(cursor!=null){
			   while (cursor.moveToNext()) {
				   InsCons_Detail insCons_detail =   new InsCons_Detail();
				   insCons_detail = (InsCons_Detail) insCons_detail.fromCursor(cursor);
				   details.add(insCons_detail);
			   }
		   }
	   } catch (Exception e) {
		   e.printStackTrace();
	   } finally {
	       DatabaseManager.getInstance().closeDatabase();

        }

	   return details;

	   }
	/**
	 * Returns main records whose UploadState is 0, the state that save and insertMainData use
	 * without calling noticeUpload. It opens and closes the database the same way
	 * initServiceDetailData does.
	 */
	private List<InsCons_Main> initInsCons_MainList(){
		List<InsCons_Main> maindatas =new ArrayList<>();
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		try {
			maindatas.clear();
			String selection =  "UploadState"+"=?";//查询条件
			String[] selectionArgs = new String[]{"0"};//条件值
			Cursor cursor = db.query("T_InsCons_Main", null, selection, selectionArgs, null, null, null);
			if(cursor!=null){
				while (cursor.moveToNext()) {
					InsCons_Main insCons_main = new InsCons_Main();
					insCons_main = (InsCons_Main) insCons_main.fromCursor(cursor);
					maindatas.add(insCons_main);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			DatabaseManager.getInstance().closeDatabase();

		}
		return maindatas;

	}
 /**
  * initContent attaches this listener only to the inspectRecord_Work button, whose case opens
  * FragmentConstructLoaction.
  */
 class myOnclickListener implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.backBtn:  	// 返回
		    break;
		    case R.id.inspectRecord_Work://施工作业点
		        startFragment(new FragmentConstructLoaction(),true,"FragmentConstructLoaction","WorkNoteFragment");
				break;
				default:
					break;
		           }
	          }

     }
}
