package com.welberel.highway2.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.activity.BasicActivity;
import com.welberel.highway2.app.base.fragment.BaseFragment;
import com.welberel.highway2.app.base.service.updateservice.AutoUpdateSoftwareService;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.data.db.BasicTable;
import com.welberel.highway2.app.feature.cheak.njcheaklog.fragment.NJRoadCheckLogListFragment;
import com.welberel.highway2.app.feature.cheak.conserve.bo.DiseaseTypeInfo;
import com.welberel.highway2.app.feature.cheak.conserve.bo.RoadCheckLogForCityMain;
import com.welberel.highway2.app.feature.cheak.conserve.bo.RoadCheckLogAQ;
import com.welberel.highway2.app.feature.cheak.conserve.bo.RoadCheckLogInfo;
import com.welberel.highway2.app.feature.cheak.conserve.fragment.RoadCheckLogAddOrUpdateFragment;
import com.welberel.highway2.app.feature.cheak.conserve.fragment.RoadCheckLogListFragment;
import com.welberel.highway2.app.feature.cheak.conserve.structurecheak.BridgeDailyCheckDetaileFragment;
import com.welberel.highway2.app.feature.cheak.conserve.structurecheak.BridgeOftenCheckDetaileFragment;
import com.welberel.highway2.app.feature.cheak.conserve.structurecheak.bo.BridgeDailyCheckingInfo;
import com.welberel.highway2.app.feature.cheak.conserve.structurecheak.bo.BridgeDailyDefectInfo;
import com.welberel.highway2.app.feature.cheak.conserve.structurecheak.bo.StructureThing;
import com.welberel.highway2.app.feature.constructuredata.tunnel.XiangmuAdapter;
import com.welberel.highway2.app.feature.officework.team.GuijiMapFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The patrol, its forms and the tools, and the GPS fix → stake matching. */
@RunWith(RobolectricTestRunner.class)
public class PatrolTest {

	/**
	 * 养护巡查 (三台) matches the GPS fix to the stake table, sends the trace points to the server as
	 * they come, and on leaving closes the attendance with its mileage for the upload.
	 */
	@Test
	public void patrolMatchesTheStakeAndRecordsTheTrace() throws Exception {
		BasicActivity activity = Host.loggedIn();
		activity.getSharedPreferences("Default_Server_Setting", Context.MODE_PRIVATE).edit()
				.putString("Default_Server_city", "三台养护平台").commit();
		LocationManager lm = Host.gps();
		String now = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
		StandIn.server().store().update("INSERT INTO T_Project_BHDJ (BHDJID, BHLYBS, DJDatetime) VALUES ('{BH-TODAY}', '1', ?)", now);
		View patrol = Host.open(activity, "养护巡查").getView();
		// the day's disease records counted by the server (/getconservercheakcount)
		assertEquals(String.valueOf(StandIn.server().store().query("SELECT BHDJID FROM T_Project_BHDJ WHERE BHLYBS = '1' AND DJDatetime >= ?",
				now.substring(0, 10)).size()), text(patrol, R.id.tv_disease_count));
		Host.fix(lm, 104.00312, 30.6);
		stake(patrol, "K12+300");
		Host.fix(lm, 104.00416, 30.6);
		String attendance = rows(activity, "T_CDS_CQB");
		String id = attendance.replaceAll("(?s).*,ID=(\\{[^}]*\\}),.*", "$1");
		List<Map<String, Object>> points = null;
		for (int i = 0; i < 40 && (points == null || points.size() < 2); i++) {
			Host.idle(250);
			points = StandIn.server().store().query("SELECT * FROM T_CDS_YXGJB WHERE FID = ?", id);
		}
		assertEquals(2, points.size());
		// the kilometre's technical condition from the server
		assertEquals("92.5", text(patrol, R.id.tv_road_mqi));

		activity.onBackPressed();
		Host.idle(300);
		Host.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
		Host.idle(300);
		attendance = rows(activity, "T_CDS_CQB");
		assertTrue(attendance, attendance.matches("(?s).*Notes=养护巡查,.*") && !attendance.contains("EndDate=,")
				&& attendance.matches("(?s).*LC=0\\.09\\d*,.*UploadState=1,.*"));
	}

	/** A fix away from every stake of the road matches none; the patrol says it is off its roads. */
	@Test
	public void fixAwayFromTheRoadFindsNoStake() throws Exception {
		BasicActivity activity = Host.loggedIn();
		LocationManager lm = Host.gps();
		View patrol = Host.open(activity, "养护巡查").getView();
		Host.fix(lm, 104.2, 30.7);
		Host.idle(2000);
		assertEquals("未在管辖路段上...", text(patrol, R.id.service_state_label));
	}

	private static String rows(BasicActivity activity, String tableName) {
		BasicTable table = new BasicTable(activity, tableName);
		table.open();
		StringBuilder sb = new StringBuilder();
		try (Cursor c = table.select("")) {
			while (c.moveToNext()) {
				for (int i = 0; i < c.getColumnCount(); i++) {
					sb.append(c.getColumnName(i)).append('=').append(c.getString(i)).append(',');
				}
				sb.append(" | ");
			}
		} finally {
			table.close();
		}
		return sb.toString();
	}

	/** 病害采集 takes the stake from the fix, a disease name, its countermeasure and a count, and keeps the disease for the upload. */
	@Test
	public void diseaseRecordIsSavedForUpload() throws Exception {
		BasicActivity activity = Host.loggedIn();
		LocationManager lm = Host.gps();
		Fragment form = Host.open(activity, "病害采集");
		View view = form.getView();
		String picked = roadbedName(lm, view);
		// 刷新对策: the countermeasures of the disease from the server
		view.findViewById(R.id.refresh_duice_lin).performClick();
		Host.idle(500);
		((EditText) view.findViewById(R.id.et_count)).setText("3");
		view.findViewById(R.id.save).performClick();
		Host.idle(300);
		String rows = rows(activity, "T_Project_BHDJ");
		assertTrue(rows, rows.contains("BHName=" + picked + ",") && rows.contains("StartLocation=12.2,")
				&& rows.contains("RoadID=ROAD-0001,") && rows.contains("BHNumber=3,") && rows.contains("UploadState=0,")
				&& rows.contains("DUICEID=DC-0001,"));
	}

	/** 病害采集 on the provincial edition in 内江市: 上传 of a disease other than 日常保洁 sends its chosen countermeasure once. */
	@Test
	public void cityDiseaseUploadSendsItsCountermeasureOnce() throws Exception {
		BasicActivity activity = Host.loggedIn();
		activity.getSharedPreferences("Default_Server_Setting", Context.MODE_PRIVATE).edit()
				.putString("Default_Server_city", "四川省地市级版").commit();
		LocationManager lm = Host.gps();
		View view = Host.open(activity, "病害采集").getView();
		roadbedName(lm, view);
		((EditText) view.findViewById(R.id.et_count)).setText("3");
		// 请选择对策: the organ's countermeasures from the server, the first one ticked
		view.findViewById(R.id.refresh_duice_lin).performClick();
		Host.idle(500);
		android.view.Window choose = ShadowDialog.getLatestDialog().getWindow();
		((android.widget.CheckBox) ((ViewGroup) choose.findViewById(R.id.layout_content)).getChildAt(0).findViewById(R.id.checkBox1)).setChecked(true);
		choose.findViewById(R.id.shi_btn).performClick();
		String city = ServerInfo.CURRENT_CITY;
		ServerInfo.CURRENT_CITY = "内江市";
		try {
			view.findViewById(R.id.upload).performClick();
			Host.idle(1000);
		} finally {
			ServerInfo.CURRENT_CITY = city;
		}
		assertEquals(1, StandIn.server().store().query("SELECT * FROM T_Project_BHDJ_NJ_DUICESelect").size());
	}

	/** 病害采集 in 内江市: 上传 of a 日常保洁 disease with a countermeasure ticked and no count asks for the count and stays. */
	@Test
	public void cityCleaningUploadWithoutCountAsksForIt() throws Exception {
		BasicActivity activity = Host.loggedIn();
		activity.getSharedPreferences("Default_Server_Setting", Context.MODE_PRIVATE).edit()
				.putString("Default_Server_city", "四川省地市级版").commit();
		LocationManager lm = Host.gps();
		Fragment form = Host.open(activity, "病害采集");
		View view = form.getView();
		roadbedName(lm, view);
		view.findViewById(R.id.refresh_duice_lin).performClick();
		Host.idle(500);
		android.view.Window choose = ShadowDialog.getLatestDialog().getWindow();
		((android.widget.CheckBox) ((ViewGroup) choose.findViewById(R.id.layout_content)).getChildAt(0).findViewById(R.id.checkBox1)).setChecked(true);
		choose.findViewById(R.id.shi_btn).performClick();
		Spinner type = view.findViewById(R.id.sp_type);
		for (int i = 0; i < type.getCount(); i++) {
			if ("日常保洁".equals(((DiseaseTypeInfo) type.getItemAtPosition(i)).getBHTypeName())) {
				type.setSelection(i);
			}
		}
		Host.idle(300);
		String city = ServerInfo.CURRENT_CITY;
		ServerInfo.CURRENT_CITY = "内江市";
		try {
			view.findViewById(R.id.upload).performClick();
			Host.idle(500);
		} finally {
			ServerInfo.CURRENT_CITY = city;
		}
		assertEquals("请填写当前病害的病害数量", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		assertEquals(form, Host.current(activity));
	}

	/** 新增病害 on 病害采集 offers the names of the chosen type for the second disease. */
	@Test
	public void addedDiseaseOffersTheNamesOfTheType() throws Exception {
		BasicActivity activity = Host.loggedIn();
		LocationManager lm = Host.gps();
		View view = Host.open(activity, "病害采集").getView();
		String picked = roadbedName(lm, view);
		((EditText) view.findViewById(R.id.et_count)).setText("3");
		view.findViewById(R.id.btn_xinzengbinghai).performClick();
		Host.idle(300);
		Spinner names = ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.sp_name);
		StringBuilder offered = new StringBuilder();
		for (int i = 0; names.getAdapter() != null && i < names.getCount(); i++) {
			offered.append(((DiseaseTypeInfo) names.getItemAtPosition(i)).getBHTypeName()).append(',');
		}
		assertTrue(offered.toString(), offered.toString().contains(picked + ","));
	}

	/** 构造物采集 keeps a structure at the matched stake for the upload. */
	@Test
	public void structureIsRegistered() throws Exception {
		BasicActivity activity = Host.loggedIn();
		LocationManager lm = Host.gps();
		Fragment form = Host.open(activity, "构造物采集");
		View view = form.getView();
		// the form starts in manual entry: the user switches to the automatic stake
		view.findViewById(R.id.btn_road_check_main_auto).performClick();
		Host.idle(300);
		Host.fix(lm, 104.00416, 30.6);
		stake(view, "K12+400");
		((EditText) view.findViewById(R.id.et_name)).setText("K12+400涵洞");
		view.findViewById(R.id.save).performClick();
		Host.idle(300);
		String rows = rows(activity, "T_Sys_Structure");
		assertTrue(rows, rows.contains("StructureName=K12+400涵洞,") && rows.contains("Stake=12.4,")
				&& rows.contains("RoadID=ROAD-0001,") && rows.contains("UploadState=0,"));
	}

	/** 上传 queues the structure (UploadState 1) and wakes the upload service. */
	@Test
	public void structureUploadWakesTheUploader() throws Exception {
		BasicActivity activity = Host.loggedIn();
		View view = Host.open(activity, "构造物采集").getView();
		((EditText) view.findViewById(R.id.et_name)).setText("K12+400桥梁");
		shadowOf(activity.getApplication()).clearStartedServices();
		view.findViewById(R.id.upload).performClick();
		Host.idle(300);
		String rows = rows(activity, "T_Sys_Structure");
		assertTrue(rows, rows.contains("StructureName=K12+400桥梁,") && rows.contains("UploadState=1,"));
		Intent upload = shadowOf(activity.getApplication()).getNextStartedService();
		assertEquals(AutoUpdateSoftwareService.class.getName(), upload.getComponent().getClassName());
		assertEquals(AutoUpdateSoftwareService.INTENT_TYPE_UPLOAD_TABLE_RECORD, upload.getIntExtra(AutoUpdateSoftwareService.INTENT_TYPE_CODE, 0));
	}

	/** From the patrol, 路损 registers a road loss at the matched stake for the upload. */
	@Test
	public void roadLossIsRegisteredFromThePatrol() throws Exception {
		BasicActivity activity = Host.loggedIn();
		LocationManager lm = Host.gps();
		View patrol = Host.open(activity, "养护巡查").getView();
		Host.fix(lm, 104.00104, 30.6);
		stake(patrol, "K12+100");
		patrol.findViewById(R.id.ch_lusun).performClick();
		patrol.findViewById(R.id.add_lusun_lin).performClick();
		Host.idle(500);
		View form = Host.current(activity).getView();
		((EditText) form.findViewById(R.id.et_lusun_con)).setText("护栏损坏 2 跨");
		((EditText) form.findViewById(R.id.et_jine)).setText("3000");
		form.findViewById(R.id.save).performClick();
		Host.idle(300);
		String rows = rows(activity, "T_Project_BHDJ_LSDJ");
		assertTrue(rows, rows.contains("LSNR=护栏损坏 2 跨,") && rows.contains("JE=3000,") && rows.contains("StartLocation=12.1,")
				&& rows.contains("RoadID=ROAD-0001,") && rows.contains("UploadState=0,"));
	}

	/** From the patrol, 清障 picks a registered road loss from the server's list and keeps the clearing for the upload. */
	@Test
	public void roadLossClearingPicksARegisteredLoss() throws Exception {
		StandIn.row("T_Project_BHDJ_LSDJ", "ID", "ID", "{LSDJ-0001}", "OrganID", "001", "LSNR", "护栏损坏 2 跨",
				"HappenDate", "2026-05-06 09:00:00", "RoadID", "ROAD-0001", "StartLocation", "12.1");
		BasicActivity activity = Host.loggedIn();
		LocationManager lm = Host.gps();
		View patrol = Host.open(activity, "养护巡查").getView();
		Host.fix(lm, 104.00104, 30.6);
		stake(patrol, "K12+100");
		patrol.findViewById(R.id.ch_qingzhang).performClick();
		patrol.findViewById(R.id.add_qingzhang_lin).performClick();
		Host.idle(500);
		View form = Host.current(activity).getView();
		form.findViewById(R.id.btn_choose_lusun).performClick();
		// the list starts loading after its pull-down animation
		Host.idle(300);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		Host.idle(1500);
		View picker = Host.current(activity).getView();
		ListView list = ((com.welberel.highway2.app.customview.refresh.PullToRefreshListView) picker.findViewById(R.id.pulllistview)).getRefreshableView();
		assertTrue(shown(list), shown(list).contains("护栏损坏 2 跨"));
		// a tap on its row picks it, as a user does
		View row = list.getAdapter().getView(0, null, list);
		row.findViewById(R.id.layout_check).performClick();
		assertTrue(((android.widget.CheckBox) row.findViewById(R.id.checkBox1)).isChecked());
		picker.findViewById(R.id.btn_menu).performClick();
		Host.idle(500);
		((EditText) form.findViewById(R.id.et_qingzhangadd)).setText("K12+100 右幅");
		form.findViewById(R.id.save).performClick();
		Host.idle(300);
		String rows = rows(activity, "T_Project_BHDJ_LSQZ");
		assertTrue(rows, rows.contains("LSID={LSDJ-0001},") && rows.contains("QZLocation=K12+100 右幅,") && rows.contains("StartLocation=12.1,")
				&& rows.contains("UploadState=0,"));
	}

	/** The patrol lists the culvert near the stake; its often-check, filled from its last check, is kept for the upload. */
	@Test
	public void culvertCheckFromThePatrolStructureList() throws Exception {
		StandIn.row("T_Culvert_OftenCheck", "JCJCID", "JCJCID", "{HD-0001}", "HDGKID", "{K12+400涵洞}",
				"CheckDate", "2026-05-06 09:00:00", "CheckContent", "进出口", "CheckCircs", "进口淤塞");
		BasicActivity activity = Host.loggedIn();
		View form = checkFromThePatrol(activity, "K12+400涵洞", "涵洞");
		// 上次检查: the culvert's last check from the server
		form.findViewById(R.id.get_last_check_txt).performClick();
		Host.idle(500);
		form.findViewById(R.id.save).performClick();
		Host.idle(300);
		String rows = rows(activity, "T_Culvert_OftenCheck");
		assertTrue(rows, rows.contains("K12+400涵洞") && rows.contains("CheckCircs=进口淤塞,") && rows.contains("UploadState=0,"));
	}

	/** The patrol lists the bridge near the stake; its often-check keeps the master and one row per part for the upload. */
	@Test
	public void bridgeCheckFromThePatrolStructureList() throws Exception {
		BasicActivity activity = Host.loggedIn();
		View form = checkFromThePatrol(activity, "K12+400大桥", "桥梁");
		saveLaidOut(activity, form);
		String master = rows(activity, "T_Bridge_JCJC_Master");
		assertTrue(master, master.contains("K12+400大桥") && master.contains("UploadState=0,"));
		String parts = rows(activity, "T_Bridge_jcjc_detail");
		assertEquals(parts, activity.getResources().getStringArray(R.array.bridge_component_name).length, parts.split(" \\| ").length);
	}

	/** The system recreates the bridge often-check from its class and arguments alone (a rotation, a restore): it shows the same bridge. */
	@Test
	public void bridgeCheckIsRecreatedWithItsBridge() throws Exception {
		BasicActivity activity = Host.loggedIn();
		checkFromThePatrol(activity, "K12+400大桥", "桥梁");
		Fragment shown = Host.current(activity);
		BridgeOftenCheckDetaileFragment again = (BridgeOftenCheckDetaileFragment) new androidx.fragment.app.FragmentFactory().instantiate(activity.getClassLoader(), BridgeOftenCheckDetaileFragment.class.getName());
		again.setArguments(shown.getArguments());
		activity.startFragment(again);
		Host.idle(500);
		assertEquals("K12+400大桥", ((TextView) again.getView().findViewById(R.id.tv_bridge_name)).getText().toString());
		assertEquals("K12+400", ((TextView) again.getView().findViewById(R.id.tv_stack)).getText().toString());
	}

	/** The system recreates the bridge daily check of a stored record (as 本地数据 opens it) from its class and arguments alone: it shows the same check. */
	@Test
	public void bridgeDailyCheckIsRecreatedWithItsRecord() throws Exception {
		BasicActivity activity = Host.loggedIn();
		StructureThing thing = new StructureThing();
		thing.setStrucID("{K12+400大桥}");
		thing.setStructureName("K12+400大桥");
		thing.setStake(12.4f);
		BridgeDailyCheckingInfo check = new BridgeDailyCheckingInfo();
		check.setQLID(thing.getStrucID());
		check.setfzr("张三");
		check.setUploadState(0);
		BasicTable table = new BasicTable(activity, StructureThing.TABLE_NAME);
		table.open();
		table.insert(thing);
		table.setTableName(BridgeDailyCheckingInfo.TABLE_NAME);
		table.insert(check);
		table.setTableName(BridgeDailyDefectInfo.TABLE_NAME);
		for (String part : activity.getResources().getStringArray(R.array.bridge_daily_component_name)) {
			BridgeDailyDefectInfo defect = new BridgeDailyDefectInfo();
			defect.setRCXCID(check.getRCXCID());
			defect.setPartsName(part);
			table.insert(defect);
		}
		table.close();
		BridgeDailyCheckDetaileFragment again = (BridgeDailyCheckDetaileFragment) new androidx.fragment.app.FragmentFactory().instantiate(activity.getClassLoader(), BridgeDailyCheckDetaileFragment.class.getName());
		again.setArguments(new BridgeDailyCheckDetaileFragment(check).getArguments());
		activity.startFragment(again);
		Host.idle(500);
		assertEquals("K12+400大桥", ((TextView) again.getView().findViewById(R.id.tv_bridge_name)).getText().toString());
		assertEquals("张三", ((TextView) again.getView().findViewById(R.id.et_person_in_charge)).getText().toString());
	}

	/** The tunnel's often-check keeps the master and one row per item for the upload; reopened from the patrol, it
	 * shows its items, so 保存 again keeps them. */
	@Test
	public void tunnelCheckFromThePatrolStructureList() throws Exception {
		BasicActivity activity = Host.loggedIn();
		View form = checkFromThePatrol(activity, "K12+400隧道", "隧道");
		layOut(activity);
		ListView items = form.findViewById(R.id.xiangmu);
		((EditText) items.getChildAt(0).findViewById(R.id.et_range)).setText("衬砌裂缝");
		saveLaidOut(activity, form);
		String rows = rows(activity, "T_Tunnel_OftenCheck_Detail");
		assertEquals(rows, activity.getResources().getStringArray(R.array.tunnel_check_project).length, rows.split(" \\| ").length);
		ListView list = Host.current(activity).getView().findViewById(R.id.lv_road_check_main_list);
		list.performItemClick(null, row(list, "K12+400隧道"), 0);
		Host.idle(500);
		saveLaidOut(activity, Host.current(activity).getView());
		rows = rows(activity, "T_Tunnel_OftenCheck_Detail");
		assertTrue(rows, rows.contains("StatusDescribe=衬砌裂缝,"));
	}

	/** The tunnel check's row adapter reads back what was typed into the row at a position, as laid out on a phone. */
	@Test
	public void tunnelRowsReadBackTheirPosition() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		List<HashMap<String, Object>> items = new ArrayList<>();
		for (String title : new String[] {"洞口", "衬砌", "路面"}) {
			HashMap<String, Object> item = new HashMap<>();
			item.put("title", title);
			item.put("titlehint", "");
			item.put("et_type", "");
			item.put("et_range", "");
			item.put("et_advice", "");
			items.add(item);
		}
		XiangmuAdapter adapter = new XiangmuAdapter(activity);
		adapter.setdata(items);
		ListView list = new ListView(activity);
		list.setAdapter(adapter);
		activity.setContentView(list);
		View root = activity.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 1080, 1920);
		((EditText) list.getChildAt(1).findViewById(R.id.et_range)).setText("裂缝");
		assertEquals("裂缝", adapter.getpositionval(1).get("et_range"));
	}

	/** The patrol's title button opens the patrol log, which lists the logs the server holds; its badge, those kept on the phone. */
	@Test
	public void patrolLogListsTheStoredLogs() throws Exception {
		StandIn.row("T_Project_XCRZ", "XCRZID", "XCRZID", "{XCRZ-0001}", "RoadID", "ROAD-0001", "XCR", "张三", "FXWT", "路面坑槽一处",
				"CHBF", "已设警示", "XCDate", "2026-05-06 09:00:00", "ManageC", "示例养护管理公司", "OrganID", "001");
		BasicActivity activity = Host.loggedIn();
		RoadCheckLogInfo mine = new RoadCheckLogInfo();
		mine.setProblem("本地未传的坑槽");
		BasicTable table = new BasicTable(activity, RoadCheckLogInfo.TABLE_NAME);
		table.open();
		table.insert(mine);
		table.close();
		Host.open(activity, "养护巡查").getView().findViewById(R.id.btn_menu).performClick();
		Host.idle(1500);
		assertTrue(String.valueOf(Host.current(activity)), Host.current(activity) instanceof RoadCheckLogListFragment);
		ListView list = Host.current(activity).getView().findViewById(R.id.lv_content);
		String row = shown(list);
		assertTrue(row, row.contains("张三") && row.contains("路面坑槽一处") && row.contains("已设警示") && row.contains("2026-05"));
		// the badge opens the logs kept on the phone
		Host.current(activity).getView().findViewById(R.id.unhandle_lin).performClick();
		Host.idle(500);
		row = shown(Host.current(activity).getView().findViewById(R.id.lv_disease_record));
		assertTrue(row, row.contains("本地未传的坑槽"));
	}

	/** A log opened with its safety record shows that record in the safety form, which the title bar's 保存 sends. */
	@Test
	public void logOpensWithItsSafetyRecord() throws Exception {
		BasicActivity activity = Host.loggedIn();
		RoadCheckLogAQ safety = new RoadCheckLogAQ();
		safety.setSGNR("更换护栏");
		RoadCheckLogAddOrUpdateFragment form = new RoadCheckLogAddOrUpdateFragment(new RoadCheckLogInfo());
		Bundle args = new Bundle();
		args.putSerializable("mRoadCheckLogAq", safety);
		form.setArguments(args);
		((BaseFragment) Host.open(activity, "养护巡查")).startFragment(form, true, "RoadCheckLogAddOrUpdateFragment", "");
		Host.idle(500);
		assertEquals("更换护栏", text(form.getView(), R.id.et_handling_sgnr));
	}

	/** City variant: a log kept on the phone opens for editing with its own road sections, not those of the other kept logs. */
	@Test
	public void cityLocalLogOpensWithItsOwnSections() throws Exception {
		BasicActivity activity = Host.loggedIn();
		for (String n : new String[] {"1", "2"}) {
			RoadCheckLogForCityMain log = new RoadCheckLogForCityMain();
			log.setXCRZID("{XCRZ-LOCAL-" + n + "}");
			log.setXcbh("XC-LOCAL-" + n);
			log.setXCR("李四");
			log.setXcbm("养护一队");
			log.setXCDate("2026-05-06 09:00:00");
			log.setUploadState(0);
			RoadCheckLogInfo section = new RoadCheckLogInfo();
			section.setID("{XCRZ-LOCAL-ROAD-" + n + "}");
			section.setmFID(log.getXCRZID());
			section.setCheckRoad("本地路段" + n);
			section.setMxcqqzh("K" + n + "至K" + n + "5");
			section.setUploadState(0);
			BasicTable table = new BasicTable(activity, RoadCheckLogForCityMain.TABLE_NAME);
			table.open();
			table.insert(log);
			table.close();
			table = new BasicTable(activity, RoadCheckLogInfo.TABLE_NAME);
			table.open();
			table.insert(section);
			table.close();
		}
		View patrol = Host.open(activity, "养护巡查").getView();
		String nj = ServerInfo.DEFAULT_SERVER_URL_nj;
		ServerInfo.CURRENT_CITY = "成都市示例养护管理公司";
		ServerInfo.DEFAULT_SERVER_URL_nj = ServerInfo.CURRENT_SERVER_URL;
		try {
			patrol.findViewById(R.id.btn_menu).performClick();
			Host.idle(1500);
			assertTrue(String.valueOf(Host.current(activity)), Host.current(activity) instanceof NJRoadCheckLogListFragment);
			// the badge opens the logs kept on the phone; a tap on the first opens it for editing
			Host.current(activity).getView().findViewById(R.id.unhandle_lin).performClick();
			Host.idle(1000);
			ListView list = Host.current(activity).getView().findViewById(R.id.lv_disease_record);
			((ViewGroup) list.getAdapter().getView(row(list, "XC-LOCAL-1"), null, list)).getChildAt(1).performClick();
			Host.idle(1500);
			String screen = Host.screen(activity);
			assertTrue(screen, screen.contains("本地路段1") && !screen.contains("本地路段2"));
		} finally {
			ServerInfo.CURRENT_CITY = "";
			ServerInfo.DEFAULT_SERVER_URL_nj = nj;
		}
	}

	/** City variant: on the city server, for a Chengdu organ the title button opens the city patrol log with the organ's logs;
	 * a log's detail lists its road sections. */
	@Test
	public void cityPatrolLogListsTheOrgansLogs() throws Exception {
		StandIn.row("T_Project_XCRZ_ForCity_Main", "XCRZID", "XCRZID", "{XCRZ-CITY-0001}", "xcbh", "XC-2026-001", "XCR", "李四",
				"xcbm", "养护一队", "XCDate", "2026-05-06 09:00:00", "OrganID", "001");
		// a road section of the log, uploaded with it
		StandIn.row("T_Project_XCRZ", "XCRZID", "XCRZID", "{XCRZ-CITY-ROAD-1}", "FID", "{XCRZ-CITY-0001}",
				"xclx", "示例高速K12至K13");
		BasicActivity activity = Host.loggedIn();
		View patrol = Host.open(activity, "养护巡查").getView();
		// the home names the city after the user's organ; the city server is this machine
		String nj = ServerInfo.DEFAULT_SERVER_URL_nj;
		ServerInfo.CURRENT_CITY = "成都市示例养护管理公司";
		ServerInfo.DEFAULT_SERVER_URL_nj = ServerInfo.CURRENT_SERVER_URL;
		try {
			patrol.findViewById(R.id.btn_menu).performClick();
			Host.idle(1500);
			assertTrue(String.valueOf(Host.current(activity)), Host.current(activity) instanceof NJRoadCheckLogListFragment);
			ListView list = Host.current(activity).getView().findViewById(R.id.lv_content);
			String row = shown(list);
			assertTrue(row, row.contains("李四") && row.contains("XC-2026-001") && row.contains("养护一队"));
			// the log's detail lists its road sections
			list.getAdapter().getView(row(list, "李四"), null, list).performClick();
			Host.idle(1500);
			assertTrue(Host.screen(activity), Host.screen(activity).contains("示例高速K12至K13"));
		} finally {
			ServerInfo.CURRENT_CITY = "";
			ServerInfo.DEFAULT_SERVER_URL_nj = nj;
		}
	}

	/** 定位测距 measures the distance between two fixes and shows the matched stake. */
	@Test
	public void gpsMeasureAddsTheDistance() throws Exception {
		BasicActivity activity = Host.loggedIn();
		LocationManager lm = Host.gps();
		View tool = Host.open(activity, "定位测距").getView();
		tool.findViewById(R.id.start_stop).performClick();
		Host.idle(300);
		Host.fix(lm, 104.00000, 30.6);
		Host.idle(1500);
		Host.fix(lm, 104.00104, 30.6);
		Host.idle(2000);
		float[] metres = new float[1];
		Location.distanceBetween(30.6, 104.0, 30.6, 104.00104, metres);
		assertEquals(new java.text.DecimalFormat("0.000").format(metres[0]) + "m", text(tool, R.id.tv_distance));
		assertEquals("K12+100", text(tool, R.id.tv_stack));
	}

	/** 定位桩号 asks the server for the stake nearest the fix and shows the road, stake and direction; 停止 ends it. */
	@Test
	public void networkStakeShowsTheNearestStake() throws Exception {
		BasicActivity activity = Host.loggedIn();
		LocationManager lm = Host.gps();
		View tool = Host.open(activity, "定位桩号").getView();
		TextView button = tool.findViewById(R.id.start_stop);
		button.performClick();
		Host.idle(300);
		Host.fix(lm, 104.00300, 30.6001);
		for (int i = 0; i < 40 && text(tool, R.id.PileNo).isEmpty(); i++) {
			Host.idle(250);
		}
		assertEquals("K12+300", text(tool, R.id.PileNo));
		assertEquals("示例高速", text(tool, R.id.PathName));
		assertEquals("上行方向", text(tool, R.id.Direction));
		button.performClick();
		assertEquals("开始", button.getText().toString());
	}

	/** 定位桩号's 开始 without the location permission asks for it and stays idle. */
	@Test
	public void networkStakeWaitsForTheLocationPermission() throws Exception {
		BasicActivity activity = Host.loggedIn();
		Host.gps();
		View tool = Host.open(activity, "定位桩号").getView();
		shadowOf(activity.getApplication()).denyPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
				android.Manifest.permission.ACCESS_COARSE_LOCATION);
		TextView button = tool.findViewById(R.id.start_stop);
		button.performClick();
		Host.idle(300);
		assertEquals("开始", button.getText().toString());
	}

	/** 轨迹 records the trace points and, when stopped, the attendance with its mileage for the upload; the badge lists the trace for its replay. */
	@Test
	public void traceKeepsPointsAndAttendance() throws Exception {
		BasicActivity activity = Host.loggedIn();
		LocationManager lm = Host.gps();
		View tool = Host.open(activity, "轨迹共享").getView();
		tool.findViewById(R.id.start_stop).performClick();
		Host.idle(300);
		Host.fix(lm, 104.00000, 30.6);
		Host.idle(1500);
		Host.fix(lm, 104.00104, 30.6);
		Host.idle(1500);
		tool.findViewById(R.id.start_stop).performClick();
		Host.idle(300);
		String points = rows(activity, "T_CDS_YXGJB");
		assertEquals(points, 2, points.split(" \\| ").length);
		String attendance = rows(activity, "T_CDS_CQB");
		assertTrue(attendance, attendance.matches("(?s).*LC=0\\.09\\d*,.*UploadState=0,.*"));
		// the badge lists the trace kept on the phone; its date opens the replay
		tool.findViewById(R.id.unhandle_lin).performClick();
		Host.idle(500);
		ListView list = Host.current(activity).getView().findViewById(R.id.lv_disease_record);
		list.getAdapter().getView(0, null, list).findViewById(R.id.recode_date).performClick();
		Host.idle(500);
		assertTrue(String.valueOf(Host.current(activity)), Host.current(activity) instanceof GuijiMapFragment);
	}

	/** 路面检查明细: all check points of a record cleared and saved, the points and the total go to 0. */
	@Test
	public void roadCheckDetailClearedPointsSaveZero() throws Exception {
		Host.loggedIn();
		com.welberel.highway2.app.base.bo.RoadCheckDetail detail = new com.welberel.highway2.app.base.bo.RoadCheckDetail();
		for (String point : new String[] {"One", "Two", "Three", "Four", "Five", "Six", "Seven", "Eight", "Nine", "Ten", "Sum"}) {
			detail.getClass().getMethod("setCheck" + point, Float.class).invoke(detail, 0f);
		}
		detail.setCheckOne(2.5f);
		detail.setCheckSum(2.5f);
		Intent intent = new Intent().putExtra(com.welberel.highway2.app.base.activity.BaseRoadCheckDetailActivity.OBJ_NAME, detail);
		Activity check = Robolectric.buildActivity(com.welberel.highway2.app.base.activity.PitchRoadCheckDetailActivity.class, intent).setup().get();
		((EditText) check.findViewById(R.id.roadsurface_check_detail_edit_checkpoint1)).setText("");
		((com.welberel.highway2.app.base.activity.BaseRoadCheckDetailActivity) check).doAction(check.findViewById(R.id.roadsurface_check_detail_btn_save));
		assertEquals("0.0", ((EditText) check.findViewById(R.id.roadsurface_check_detail_edit_checksum)).getText().toString());
		assertEquals(0f, detail.getCheckOne(), 0f);
	}

	/** The system recreates the trace replay from its class and arguments alone (a rotation, a restore): it shows the same trace's points. */
	@Test
	public void traceReplayIsRecreatedWithItsPoints() throws Exception {
		BasicActivity activity = Host.loggedIn();
		BasicTable table = new BasicTable(activity, "T_CDS_YXGJB");
		table.open();
		table.excuteSQL("INSERT INTO T_CDS_YXGJB (ID, FID, RecordDate, NumLongitude, NumLatitude, UploadState) VALUES ('GJ-1', 'TRACE-1', '2024-01-05 08:00:00', 104.0, 30.6, 0)");
		table.close();
		try {
			GuijiMapFragment again = (GuijiMapFragment) new androidx.fragment.app.FragmentFactory().instantiate(activity.getClassLoader(), GuijiMapFragment.class.getName());
			again.setArguments(new GuijiMapFragment("TRACE-1").getArguments());
			activity.startFragment(again);
			Host.idle(500);
			java.lang.reflect.Field points = GuijiMapFragment.class.getDeclaredField("recodelist");
			points.setAccessible(true);
			assertEquals(1, ((List<?>) points.get(again)).size());
		} finally {
			table.open();
			table.excuteSQL("DELETE FROM T_CDS_YXGJB WHERE FID = 'TRACE-1'");
			table.close();
		}
	}

	/** 线形采集 keeps a coordinate for each 10 m moved, its stake counted from the start (down the road: downwards), for the upload. */
	@Test
	public void lineCollectionKeepsCoordinates() throws Exception {
		BasicActivity activity = Host.loggedIn();
		LocationManager lm = Host.gps();
		View tool = Host.open(activity, "线形采集").getView();
		((EditText) tool.findViewById(R.id.tv_stake)).setText("12.0");
		tool.findViewById(R.id.start).performClick();
		Host.idle(300);
		Host.fix(lm, 104.00000, 30.6);
		Host.idle(1500);
		Host.fix(lm, 104.00104, 30.6);
		Host.idle(1500);
		String rows = rows(activity, "sys_CoordinatesStake_Transfer");
		assertTrue(rows, rows.contains("Stake=12,") && rows.contains("Stake=11.9,") && rows.contains("=ROAD-0001,")
				&& rows.contains("UploadState=0,"));
	}

	/** The texts of a list's rows, as its adapter draws them. */
	private static String shown(ListView list) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			sb.append(Host.screen(list.getAdapter().getView(i, null, list))).append(" | ");
		}
		return sb.toString();
	}

	/** The position of the list row showing the text (the structures other tests kept may be listed too). */
	private static int row(ListView list, String text) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (Host.screen(list.getAdapter().getView(i, null, list)).contains(text)) {
				return i;
			}
		}
		throw new AssertionError(text + " not in " + shown(list));
	}

	/** On 病害采集, the fix at K12+200 of the road, then type 路基 and the first of its names, which is returned. */
	private static String roadbedName(LocationManager lm, View view) throws Exception {
		Host.fix(lm, 104.00208, 30.6);
		stake(view, "K12+200");
		Spinner type = view.findViewById(R.id.sp_type);
		for (int i = 0; i < type.getCount(); i++) {
			if ("路基".equals(((DiseaseTypeInfo) type.getItemAtPosition(i)).getBHTypeName())) {
				type.setSelection(i);
			}
		}
		Host.idle(500);
		view.findViewById(R.id.typename).performClick();
		Host.idle(300);
		View name = item(0);
		String picked = ((TextView) name.findViewById(R.id.name)).getText().toString();
		name.performClick();
		return picked;
	}

	/** Waits for the milestone service to show the stake. */
	private static void stake(View screen, String expected) throws InterruptedException {
		for (int i = 0; i < 40 && !expected.equals(text(screen, R.id.ed_stack_num)); i++) {
			Host.idle(250);
		}
		assertEquals(expected, text(screen, R.id.ed_stack_num));
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** The n-th row of the list a dialog shows, laid out as on the screen. */
	private static View item(int n) {
		for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
			View root = dialog.getWindow().getDecorView();
			if (dialog.isShowing() && list(root) != null) {
				root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
				root.layout(0, 0, 1080, 1920);
				RecyclerView rv = (RecyclerView) list(root);
				return rv.getChildAt(n);
			}
		}
		throw new AssertionError("no list shown " + ShadowDialog.getShownDialogs());
	}

	private static View list(View v) {
		if (v instanceof RecyclerView) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = list(((ViewGroup) v).getChildAt(i));
				if (f != null) {
					return f;
				}
			}
		}
		return null;
	}

	/** 保存 on a form whose list lays out all its rows, as on the screen (the form reads its rows by child index). */
	private static void saveLaidOut(BasicActivity activity, View form) throws InterruptedException {
		layOut(activity);
		form.findViewById(R.id.save).performClick();
		Host.idle(300);
	}

	/** Lays the screen out as on a phone, so its lists hold their row views. */
	private static void layOut(BasicActivity activity) {
		View root = activity.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 1080, 1920);
	}

	/** A structure of this type kept by the structure registration at K12+400; the patrol at K12+300 lists it, and a
	 * tap on it opens its often-check form. */
	private View checkFromThePatrol(BasicActivity activity, String name, String type) throws Exception {
		StructureThing thing = new StructureThing();
		thing.setRoadID("ROAD-0001");
		thing.setRoadCode("G0001");
		thing.setStrucID("{" + name + "}");
		thing.setStructureName(name);
		thing.setStructureType(type);
		thing.setStake(12.4f);
		thing.setUploadState(0);
		BasicTable table = new BasicTable(activity, StructureThing.TABLE_NAME);
		table.open();
		table.insert(thing);
		table.close();
		LocationManager lm = Host.gps();
		View patrol = Host.open(activity, "养护巡查").getView();
		Host.fix(lm, 104.00312, 30.6);
		stake(patrol, "K12+300");
		ListView list = patrol.findViewById(R.id.lv_road_check_main_list);
		assertTrue(shown(list), shown(list).contains(name));
		list.performItemClick(null, row(list, name), 0);
		Host.idle(500);
		return Host.current(activity).getView();
	}
}
