/*
 * Shows a road-patrol inspection form and saves it as one row in the T_InsRoad_Main table. The
 * constructor stores a milestone and a comma-separated value string and creates the row id.
 * initContent builds the views, fills the single-group item list, and copies the time, the two
 * string parts and the milestone's road data into the form. Both back routes open a confirm
 * dialog: confirming with a non-empty representative calls insertData, which reads the fields set
 * in initContent, and then leaves the screen; cancelling leaves without saving.
 */
package com.welberel.highway2.app.feature.common.cheak;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.fragment.BaseFragment;
import com.welberel.highway2.app.feature.cheak.enforcelaw.roadInspection.fragment.FragmentRoadPatrolLoaction;
import com.welberel.highway2.app.feature.constructuredata.servicearea.ServiceAreaAdapter;
import com.welberel.highway2.app.data.util.Converter;
import com.welberel.highway2.app.data.db.DatabaseHelper;
import com.welberel.highway2.app.feature.common.bo.UserInfo;
import com.welberel.highway2.app.feature.cheak.enforcelaw.serviceInspection.bo.ServiceProject;
import com.welberel.highway2.app.base.service.MilestoneInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * The lint check for fragments with non-default constructors is suppressed because this class
 * takes its inputs through a constructor.
 */
@SuppressLint("ValidFragment")
public class DialogFragmentRoadPatrol extends BaseFragment {
	private TextView milestoneNo, roadName, roadDirection, roadCode, insTime;
	private EditText license_no, representative;
	private Button inspectRecord;
	private ExpandableListView listview;
	private MilestoneInfo milestoneInfo;
	private ServiceAreaAdapter serviceAreaAdapter;
	/**
	 * latitude and longitude stay null when no milestone is given, so JD and WD are then saved as
	 * null.
	 */
	private String latitude, longitude, strValue = "", MainId = "";
	private List<ServiceProject> mDatas = new ArrayList<ServiceProject>();

	public DialogFragmentRoadPatrol(MilestoneInfo _milestoneInfo,
			String _strValue) {
		super(R.layout.fragment_road_patrol);
		milestoneInfo = _milestoneInfo;
		strValue = _strValue;
		// The id is generated once per instance as a UUID wrapped in braces, so every save from
		// this screen writes the same Id value.
		MainId = "{" + UUID.randomUUID().toString() + "}";
	}

	@Override
	public void setTitle(String _txtTitle) {
		// The passed title is ignored; the bar always shows the fixed road-patrol title.
		super.setTitle("道路巡查");
	}

	@Override
	public void back() {
		showDialog();
	}

	@Override
	protected void onBackPressed() {
		showDialog();
	}

	/**
	 * Called from both back() and onBackPressed(), so every way out of the screen passes through
	 * this dialog.
	 */
	private void showDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(basicActivity);
		builder.setTitle("操作提示");
		builder.setMessage("是否保存改条信息!");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Prefixing with "" turns the Editable into a String and gives an empty string
				// rather than null.
				String str = "" + representative.getText();
				dialog.dismiss();
				// With no representative the dialog is already dismissed and nothing is saved, but
				// the user stays on the form.
				if ("".equals(str)) {
					Toast.makeText(basicActivity, "请输入受查代表!",
							Toast.LENGTH_SHORT).show();
				} else {
					insertData();
					// The screen is popped only after insertData has run, whether or not the
					// insert succeeded.
					basicActivity.getSupportFragmentManager().popBackStack();
				}
			}
		});

		builder.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Cancelling discards the form and leaves the screen without writing to
						// the database.
						dialog.dismiss();
						basicActivity.getSupportFragmentManager()
								.popBackStack();
					}
				});
		builder.show();
	}

	private void initView() {
		insTime = (TextView) findViewByID(R.id.insTime);
		license_no = (EditText) findViewByID(R.id.license_no);

		inspectRecord = (Button) findViewByID(R.id.inspectRecord);
		inspectRecord.setOnClickListener(new myOnclickListener());

		milestoneNo = (TextView) findViewByID(R.id.milestoneNo);
		roadDirection = (TextView) findViewByID(R.id.roadDirection);
		roadName = (TextView) findViewByID(R.id.roadName);
		roadCode = (TextView) findViewByID(R.id.roadCode);

		representative = (EditText) findViewByID(R.id.representative);

		listview = (ExpandableListView) findViewByID(R.id.listview);
		serviceAreaAdapter = new ServiceAreaAdapter(getActivity(), mDatas);
		listview.setAdapter(serviceAreaAdapter);
		// The adapter is attached before the list is filled, so the notifyDataSetChanged call
		// inside initListData refreshes a live list.
		initListData();
		listview.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView expandableList,
					View dropDownView, int groupPosition, int childPosition,
					long rowId) {
				// Returning false leaves child clicks unconsumed, so they have no effect of their
				// own.
				return false;
			}
		});
	}

	@Override
	protected void initContent() {
		initView();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		insTime.setText(format.format(new Date()));
		// strValue must hold at least two comma-separated parts; for "A1,B2" the licence field
		// gets "A1" and the representative "B2", while a value with no comma throws
		// ArrayIndexOutOfBoundsException at index 1.
		license_no.setText(strValue.split(",")[0]);
		representative.setText(strValue.split(",")[1]);
		if (milestoneInfo != null) {
			roadCode.setText(this.milestoneInfo.getRoadCode());
			roadName.setText(this.milestoneInfo.getRoadName());
			// Direction code 1 shows the upbound label and any other value the downbound label; a
			// null direction would throw on intValue().
			roadDirection
					.setText(milestoneInfo.getRoadDirection().intValue() == 1 ? "上行方向"
							: "下行方向");
			if (milestoneInfo.getMilestoneNo() != null) {
				milestoneNo.setText(Converter.FloatToMilestoneNo(milestoneInfo
						.getMilestoneNo().floatValue()));
			}
			// The coordinates are kept as strings here and written unchanged to the JD and WD
			// columns.
			latitude = String.valueOf(milestoneInfo.getLatitude());
			longitude = String.valueOf(milestoneInfo.getLongitude());
		}
	}

	/**
	 * Builds one group with id 0 whose eleven children have ids 1 to 11, in the order shown.
	 */
	private void initListData() {
		List<ServiceProject> serviceList = new ArrayList<ServiceProject>();

		ServiceProject serviceProject = new ServiceProject();
		serviceProject.setName("道路巡查");
		serviceProject.setId(0l);

		ServiceProject service1 = new ServiceProject();
		service1.setName("公路用地及建控区");
		service1.setId(1l);
		serviceList.add(service1);

		ServiceProject service2 = new ServiceProject();
		service2.setName("路损事故");
		service2.setId(2l);
		serviceList.add(service2);

		ServiceProject service3 = new ServiceProject();
		service3.setName("超限办理、护送");
		service3.setId(3l);
		serviceList.add(service3);

		ServiceProject service4 = new ServiceProject();
		service4.setName("交通疏导");
		service4.setId(4l);
		serviceList.add(service4);

		ServiceProject service5 = new ServiceProject();
		service5.setName("纠正行人、自行车上路");
		service5.setId(5l);
		serviceList.add(service5);

		ServiceProject service6 = new ServiceProject();
		service6.setName("清理路障");
		service6.setId(6l);
		serviceList.add(service6);

		ServiceProject service7 = new ServiceProject();
		service7.setName("摆摊设点清理");
		service7.setId(7l);
		serviceList.add(service7);

		ServiceProject service8 = new ServiceProject();
		service8.setName("公众服务（好人好事）");
		service8.setId(8l);
		serviceList.add(service8);

		ServiceProject service9 = new ServiceProject();
		service9.setName("处理纠纷及偷逃费");
		service9.setId(9l);
		serviceList.add(service9);

		ServiceProject service10 = new ServiceProject();
		service10.setName("专项工作");
		service10.setId(10l);
		serviceList.add(service10);

		ServiceProject service11 = new ServiceProject();
		service11.setName("纠正违章车辆");
		service11.setId(11l);
		serviceList.add(service11);

		serviceProject.setChild(serviceList);

		mDatas.add(serviceProject);
		serviceAreaAdapter.notifyDataSetChanged();
	}

	private void insertData() {
		DatabaseHelper dbHelper = new DatabaseHelper(basicActivity);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {
			ContentValues cv = new ContentValues();
			cv.put("Id", MainId);
			UserInfo userInfo = getUserInfo();
			cv.put("UserId", userInfo.getUserID());
			cv.put("OrganID", userInfo.getOrganID());
			cv.put("OrgStrucCode", userInfo.getOrganStrucCode());
			// Without a milestone the road, direction and start-location columns are left out of
			// the row.
			if (milestoneInfo != null) {
				cv.put("RoadId", milestoneInfo.getRoadId());
				cv.put("RoadName", milestoneInfo.getRoadName());
				cv.put("Direction", (milestoneInfo.getRoadDirection().intValue() == 1 ? "上行方向"
						: "下行方向"));
				cv.put("StartLocation", milestoneInfo.getMilestoneNo());
			}
			// JD holds the longitude and WD the latitude.
			cv.put("JD", longitude);
			cv.put("WD", latitude);
			// The licence-number field is stored in the Matter column.
			cv.put("Matter", license_no.getText() + "");
			cv.put("InsTime", insTime.getText() + "");
			cv.put("InsPerson", representative.getText() + "");
			cv.put("UploadState", 0);
			// insert returns -1 on failure, so no toast is shown then; any exception is only
			// printed, and the finally block closes the database in every case.
			long id = db.insert("T_InsRoad_Main", null, cv);
			if (id != -1) {
				Toast.makeText(basicActivity, "保存成功", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
			dbHelper.close();
		}
	}

	/**
	 * 按钮监听类
	 * 
	 */
	class myOnclickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Only the inspectRecord button uses this listener; any other id falls through without
			// action.
			switch (v.getId()) {
			case R.id.inspectRecord:
				// Opens the location fragment, passing a tag and this class's simple name; this
				// form stays as it is and no data goes with it.
				startFragment(new FragmentRoadPatrolLoaction(), true,
						"FragmentRoadPatrolLoaction",
						DialogFragmentRoadPatrol.class.getSimpleName());
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected int getTitleBarId() {
		// Gives the base class the id of the title bar in this layout.
		return R.id.title_bar;
	}
}
