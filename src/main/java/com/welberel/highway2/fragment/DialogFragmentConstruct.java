/*
 * Shows a construction-site inspection checklist for one record. A fixed tree of five groups of
 * check items is built in memory. Items that already have rows in the local SQLite table
 * T_InsCons_Detail for the current MainId are flagged "1" so the adapter can mark them. A new
 * record gets a fresh braced UUID and the current time, while a local record (mIsLocal 1) reuses
 * the MainId and time passed in. Tapping a child item opens DialogFragmentConstructAddPic with the
 * record string plus the item name, and onResume re-reads the detail rows so items saved there
 * show as flagged on return.
 */
package com.welberel.highway2.fragment;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.adapter.ServiceAreaAdapter;
import com.welberel.highway2.bo.ConstructInfo;
import com.welberel.highway2.bo.InsCons_Detail;
import com.welberel.highway2.bo.InsCons_Main;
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
public class DialogFragmentConstruct extends BaseFragment {
	/**
	 * Comma-separated; on entry field 0 is the title, 1 the licence number, 3 the time in local
	 * mode and 4 the project id; initContent later replaces it with four fields.
	 */
	private String info = "";   //查看检查项检查结果需要的参数
	/**
	 * Key that links detail rows to this inspection; replaced by a new braced UUID unless mIsLocal
	 * is 1.
	 */
	private String  MainId = "";
	private String projectid = "";
	private int mIsLocal = 0;  // 0 代表新建检查记录界面 ；1代表本地修改界面
	private TextView tvTitle;//title
	private TextView insTime;
	private TextView milestoneNo;
	private TextView roadName;
	private TextView roadCode;
	private TextView roadDirection;
	private EditText license_no;
	private Button inspectRecord_Work;//添加位置检查
	private ExpandableListView listview;
	private List<ServiceProject> mDatas = new ArrayList<ServiceProject>();
	private ServiceAreaAdapter serviceAreaAdapter;
	/**
	 * Passed unchanged to the picture fragment; the code here never changes it from false.
	 */
	private boolean updateFlag=false;

	private ConstructInfo constructInfo;
	private List<InsCons_Main> insCons_mainsList = new ArrayList<InsCons_Main>();
	private List<InsCons_Detail> insCons_detailsList= new ArrayList<InsCons_Detail>();
	private MilestoneInfo milestoneInfo;

	/**
	 * Positions of the last tapped child; groupid is used by onResume to bring that group back
	 * into view.
	 */
	private int thechild = 0;
	private int groupid = 0;
	private float scroy = 0;

	/**
	 * info must hold at least five comma-separated fields, or reading index 4 throws
	 * ArrayIndexOutOfBoundsException; for example "T,L,x,y,P1" gives projectid "P1".
	 */
	public DialogFragmentConstruct(MilestoneInfo milestoneInfo, String constructInfo,String MainId, int IsLocal) {
		super(R.layout.fragment_construct);
		this.milestoneInfo = milestoneInfo;
		this.info = constructInfo;
		this.MainId = MainId;
		this.mIsLocal = IsLocal;
		this.projectid = constructInfo.split(",")[4];
	}

	@Override
	public void setTitle(String text) {
		// The argument is ignored; the title is always the fixed construction-inspection text.
		super.setTitle("施工检查");
	}

	@Override
	protected void back() {
		// Popping the back stack returns to the fragment that opened this one; title-bar back and
		// the back key behave the same.
		basicActivity.getSupportFragmentManager().popBackStack();
	}

	@Override
	protected void backPressed() {
		basicActivity.getSupportFragmentManager().popBackStack();
	}

	@SuppressLint("NewApi")
	@Override
	public void onResume() {
		// Re-reading detail rows here picks up items saved by DialogFragmentConstructAddPic while
		// this fragment was paused; listview must already have been found by initContent.
		refreshListData();
		// A new adapter over the same mDatas makes the list redraw with the updated flags.
		serviceAreaAdapter = new ServiceAreaAdapter(getActivity(), mDatas);
		listview.setAdapter(serviceAreaAdapter);
		// Every group is expanded so all check items are visible, then the last tapped group is
		// selected.
		for(int j=0;j<mDatas.size();j++){
			listview.expandGroup(j);
		}
		listview.setSelectedGroup(groupid);
		super.onResume();
	}

	@Override
	protected void initContent() {
		insTime = (TextView) findViewByID(R.id.insTime);
		license_no = (EditText) findViewByID(R.id.license_no);
		milestoneNo = (TextView) findViewByID(R.id.milestoneNo);
		roadDirection = (TextView) findViewByID(R.id.roadDirection);
		roadName = (TextView) findViewByID(R.id.roadName);
		roadCode = (TextView) findViewByID(R.id.roadCode);
		tvTitle = (TextView) findViewByID(R.id.tv_title);
		inspectRecord_Work = (Button) findViewByID(R.id.inspectRecord_Work);
		inspectRecord_Work.setOnClickListener(new myOnclickListener());
		listview = (ExpandableListView) findViewByID(R.id.listview);
		// The checklist tree must exist before refreshListData runs, since stored rows are matched
		// against its item names.
		initListData();
		if(mIsLocal == 1){
			initLocalListData();
		}
		else{
			// New record: a random UUID wrapped in braces becomes the key for detail rows, so no
			// stored row matches yet and no item starts flagged.
			MainId = "{"+UUID.randomUUID().toString()+"}";
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			insTime.setText(format.format(new Date()));
			tvTitle.setText(info.split(",")[0]);
			license_no.setText(info.split(",")[1]);

			if (milestoneInfo != null) {
				roadCode.setText(milestoneInfo.getRoadCode());
				roadName.setText(milestoneInfo.getRoadName());
				// Direction code 1 shows the up-direction text; any other value shows the
				// down-direction text.
				roadDirection.setText(milestoneInfo.getRoadDirection() == 1 ? "上行方向" : "下行方向");
				milestoneNo.setText(Converter.FloatToMilestoneNo(milestoneInfo.getMilestoneNo()));
			}
		}
		// Rebuilds info as title, licence, MainId, time; for example "T,L,x,y,P1" becomes
		// "T,L,{uuid},time". The project id is dropped here, which is why the constructor saved it
		// in projectid first.
		info = info.split(",")[0]+","+info.split(",")[1]+","+MainId+","+insTime.getText();
		refreshListData();
		serviceAreaAdapter = new ServiceAreaAdapter(getActivity(), mDatas);
		listview.setAdapter(serviceAreaAdapter);
		listview.setOnChildClickListener(new OnChildClickListICE());
	}

	/**
	 * Local mode: restores the time from field 3 of the original info, and the title and licence
	 * from fields 0 and 1, so info needs at least four fields here.
	 */
	private void initLocalListData() {
		String[] pArray = info.split(",");
		insTime.setText(pArray[3]);
		tvTitle.setText(info.split(",")[0]);
		license_no.setText(info.split(",")[1]);

		if (milestoneInfo != null) {
			roadCode.setText(milestoneInfo.getRoadCode());
			roadName.setText(milestoneInfo.getRoadName());
			roadDirection.setText(milestoneInfo.getRoadDirection() == 1 ? "上行方向" : "下行方向");
			milestoneNo.setText(Converter.FloatToMilestoneNo(milestoneInfo.getMilestoneNo()));
		}
	}

	/**
	 * Compares each detail row's Item with every child name in every group, so work grows as rows
	 * times 27 children. A match sets flag "1". Flags are only set here, never reset, so an item
	 * stays flagged for the life of mDatas.
	 */
	private void refreshListData() {
		insCons_detailsList = initServiceDetailData(MainId);
		for (int i = 0; i < insCons_detailsList.size(); i++) {
			for (int j = 0; j < mDatas.size(); j++) {
				for (int k = 0; k < mDatas.get(j).getChild().size(); k++) {
					// Matching is by exact item text, so renaming an item in initListData stops it
					// matching rows stored under the old text.
					if (mDatas.get(j).getChild().get(k).getName().equals(insCons_detailsList.get(i).getItem()))
						mDatas.get(j).getChild().get(k).setFlags("1");
				}
			}
		}
	}

	/**
	 * Builds five groups in a fixed order with 3, 4, 9, 10 and 1 children. Ids run 0 to 31 in
	 * order, with the groups taking 0, 4, 9, 19 and 30. Each call appends to mDatas; initContent
	 * calls it once.
	 */
	private void initListData() {
		List<ServiceProject> childlist = new ArrayList<ServiceProject>();
		//1--行政许可及备案
		ServiceProject sp_1 = new ServiceProject();
		sp_1.setName("行政许可及备案");
		sp_1.setId((long)0);
		ServiceProject sp_1_1 = new ServiceProject();
		sp_1_1.setName("是否办理行政许可或备案");
		sp_1_1.setId((long)1);
		childlist.add(sp_1_1);
		ServiceProject sp_1_2 = new ServiceProject();
		sp_1_2.setName("是否在许可或备案范围内施工");
		sp_1_2.setId((long)2);
		childlist.add(sp_1_2);
		ServiceProject sp_1_3 = new ServiceProject();
		sp_1_3.setName("是否在许可或备案期限内施工");
		sp_1_3.setId((long)3);
		childlist.add(sp_1_3);
		sp_1.setChild(childlist);

		mDatas.add(sp_1);

		//2--施工控制区布设
		List<ServiceProject> childlist2 = new ArrayList<ServiceProject>();
		ServiceProject sp_2 = new ServiceProject();
		sp_2.setName("施工控制区布设");
		sp_2.setId((long)4);
		ServiceProject sp_2_1 = new ServiceProject();
		sp_2_1.setName("交通管制方案是否与所报方案一致");
		sp_2_1.setId((long)5);
		childlist2.add(sp_2_1);
		ServiceProject sp_2_2 = new ServiceProject();
		sp_2_2.setName("施工前是否经大队查验控制区现场");
		sp_2_2.setId((long)6);
		childlist2.add(sp_2_2);
		ServiceProject sp_2_3 = new ServiceProject();
		sp_2_3.setName("施工控制区域设置是否符合标准");
		sp_2_3.setId((long)7);
		childlist2.add(sp_2_3);
		ServiceProject sp_2_4 = new ServiceProject();
		sp_2_4.setName("安全设施是否齐全、设置规范");
		sp_2_4.setId((long)8);
		childlist2.add(sp_2_4);
		sp_2.setChild(childlist2);

		mDatas.add(sp_2);

		//3--施工现场管理
		List<ServiceProject> childlist3 = new ArrayList<ServiceProject>();
		ServiceProject sp_3 = new ServiceProject();
		sp_3.setName("施工现场管理");
		sp_3.setId((long)9);
		ServiceProject sp_3_1 = new ServiceProject();
		sp_3_1.setName("施工人员是否按规定穿着反光背心");
		sp_3_1.setId((long)10);
		childlist3.add(sp_3_1);
		ServiceProject sp_3_2 = new ServiceProject();
		sp_3_2.setName("是否有作业人员在控制区外活动或放置物体");
		sp_3_2.setId((long)11);
		childlist3.add(sp_3_2);
		ServiceProject sp_3_3 = new ServiceProject();
		sp_3_3.setName("作业车辆进出是否规范有序");
		sp_3_3.setId((long)12);
		childlist3.add(sp_3_3);
		ServiceProject sp_3_4 = new ServiceProject();
		sp_3_4.setName("作业机具操作是否规范");
		sp_3_4.setId((long)13);
		childlist3.add(sp_3_4);
		ServiceProject sp_3_5 = new ServiceProject();
		sp_3_5.setName("作业区域是否整洁有序");
		sp_3_5.setId((long)14);
		childlist3.add(sp_3_5);
		ServiceProject sp_3_6 = new ServiceProject();
		sp_3_6.setName("作业现场是否有易燃、易爆、有毒等危险品");
		sp_3_6.setId((long)15);
		childlist3.add(sp_3_6);
		ServiceProject sp_3_7 = new ServiceProject();
		sp_3_7.setName("是否配备专职安全管理员");
		sp_3_7.setId((long)16);
		childlist3.add(sp_3_7);
		ServiceProject sp_3_8 = new ServiceProject();
		sp_3_8.setName("夜间施工是否按规定设置照明、警示设备");
		sp_3_8.setId((long)17);
		childlist3.add(sp_3_8);
		ServiceProject sp_3_9 = new ServiceProject();
		sp_3_9.setName("法定节假日、恶劣天气是否停止施工");
		sp_3_9.setId((long)18);
		childlist3.add(sp_3_9);
		sp_3.setChild(childlist3);

		mDatas.add(sp_3);

		//4--其他
		List<ServiceProject> childlist4 = new ArrayList<ServiceProject>();
		ServiceProject sp_4 = new ServiceProject();
		sp_4.setName("其他");
		sp_4.setId((long)19);
		ServiceProject sp_4_1 = new ServiceProject();
		sp_4_1.setName("隧道养护施工是否设置限宽标志");
		sp_4_1.setId((long)20);
		childlist4.add(sp_4_1);
		ServiceProject sp_4_2 = new ServiceProject();
		sp_4_2.setName("特大桥养护施工是否设置限载标志");
		sp_4_2.setId((long)21);
		childlist4.add(sp_4_2);
		ServiceProject sp_4_3 = new ServiceProject();
		sp_4_3.setName("特大桥、弯道、隧道内等施工是否按规定延长警告区长度");
		sp_4_3.setId((long)22);
		childlist4.add(sp_4_3);
		ServiceProject sp_4_4 = new ServiceProject();
		sp_4_4.setName("移动维修作业是否设置移动式标志车并配备交通指挥人员");
		sp_4_4.setId((long)23);
		childlist4.add(sp_4_4);
		ServiceProject sp_4_5 = new ServiceProject();
		sp_4_5.setName("隧道内维修作业照明条件是否满足要求");
		sp_4_5.setId((long)24);
		childlist4.add(sp_4_5);
		ServiceProject sp_4_6 = new ServiceProject();
		sp_4_6.setName("高边坡、高空作业是否采取相应防滑、防坠措施");
		sp_4_6.setId((long)25);
		childlist4.add(sp_4_6);
		ServiceProject sp_4_7 = new ServiceProject();
		sp_4_7.setName("雨雾天抢修是否按规定设置黄色施工警告灯号");
		sp_4_7.setId((long)26);
		childlist4.add(sp_4_7);
		ServiceProject sp_4_8 = new ServiceProject();
		sp_4_8.setName("特种施工机具操作人员是否具备相应资质");
		sp_4_8.setId((long)27);
		childlist4.add(sp_4_8);
		ServiceProject sp_4_9 = new ServiceProject();
		sp_4_9.setName("在山体滑坡、塌方、泥石流等路段养护维修作业时，是否设专人观察险情");
		sp_4_9.setId((long)28);
		childlist4.add(sp_4_9);
		ServiceProject sp_4_10 = new ServiceProject();
		sp_4_10.setName("是否存在其他问题");
		sp_4_10.setId((long)29);
		childlist4.add(sp_4_10);
		sp_4.setChild(childlist4);

		mDatas.add(sp_4);

		//5--存在问题处理情况
		List<ServiceProject> childlist5 = new ArrayList<ServiceProject>();
		ServiceProject sp_5 = new ServiceProject();
		sp_5.setName("存在问题处理情况");
		sp_5.setId((long)30);
		ServiceProject sp_5_1 = new ServiceProject();
		sp_5_1.setName("存在问题是否已整改");
		sp_5_1.setId((long)31);
		childlist5.add(sp_5_1);
		sp_5.setChild(childlist5);

		mDatas.add(sp_5);
	}

	/**
	 * Opens a new helper per call and returns every T_InsCons_Detail row whose MainId matches. Any
	 * exception is printed and the rows read so far are returned, possibly none. The database is
	 * closed in finally either way.
	 */
	private List<InsCons_Detail> initServiceDetailData(String MainId) {
		DatabaseHelper databaseHelper = new DatabaseHelper(basicActivity);
		SQLiteDatabase database = databaseHelper.getWritableDatabase();
		List<InsCons_Detail> insCons_detailsList = new ArrayList<InsCons_Detail>();
		try {
			insCons_detailsList.clear();
			Cursor PCursor = database.query("T_InsCons_Detail", null, "MainId=?", new String[] { MainId }, null, null, null);
			while (PCursor != null && PCursor.moveToNext()) {
				InsCons_Detail pInsCons_Detail = new InsCons_Detail();
				// fromCursor reads the cursor's current row, and its result is cast back to
				// InsCons_Detail.
				pInsCons_Detail = (InsCons_Detail) pInsCons_Detail.fromCursor(PCursor);
				insCons_detailsList.add(pInsCons_Detail);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			database.close();
			databaseHelper.close();
		}
		return insCons_detailsList;
	}

	/**
	 * Same pattern as initServiceDetailData, but returns the T_InsCons_Main rows whose UploadState
	 * is "0".
	 */
	private List<InsCons_Main> initInsCons_MainList() {
		DatabaseHelper databaseHelper = new DatabaseHelper(basicActivity);
		SQLiteDatabase database = databaseHelper.getWritableDatabase();
		List<InsCons_Main> insCons_mainsList = new ArrayList<InsCons_Main>();
		try {

			insCons_mainsList.clear();
			Cursor PCursor = database.query("T_InsCons_Main", null, "UploadState=?", new String[] { "0" }, null, null, null);
			while (PCursor != null && PCursor.moveToNext()) {
				InsCons_Main pInsCons_Main = new InsCons_Main();
				pInsCons_Main = (InsCons_Main) pInsCons_Main.fromCursor(PCursor);
				insCons_mainsList.add(pInsCons_Main);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			database.close();
			databaseHelper.close();
		}
		return insCons_mainsList;
	}

	class myOnclickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.inspectRecord_Work:
					// Opens the location check screen for this construction site.
					startFragment(new FragmentConstructLoaction(), true, "FragmentConstructLoaction", "WorkNoteFragment");
					break;
				default:
					break;
			}
		}

	}

	class OnChildClickListICE implements ExpandableListView.OnChildClickListener {

		@SuppressLint("NewApi")
		@Override
		public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
			// Records the tapped positions so onResume can reselect the group after returning.
			thechild = childPosition;
			Log.e("点击",groupPosition+"----"+childPosition+"----"+id);
			groupid = groupPosition;
			scroy =listview.getScaleY();
			try {

				// The tapped row's name text becomes a fifth field of info. This matches how
				// refreshListData links saved details back to items by name.
				TextView tvName=(TextView)v.findViewById(R.id.name);

				// Passes the same MainId so details saved there are found by refreshListData when
				// this fragment resumes.
				startFragment(new DialogFragmentConstructAddPic(milestoneInfo, info + "," +tvName.getText(), MainId,updateFlag, projectid), true, "DialogFragmentConstructAddPic", "DialogFragmentConstruct");

			} catch (Exception e) {
				e.printStackTrace();
			}

			// Returning false tells ExpandableListView the click was not consumed.
			return false;
		}
	}
}
