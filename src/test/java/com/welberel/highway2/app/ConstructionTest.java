package com.welberel.highway2.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hms.ml.scan.HmsScan;
import com.welberel.highway2.R;
import com.welberel.highway2.app.base.activity.BasicActivity;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.customview.refresh.PullToRefreshListView;
import com.welberel.highway2.app.data.db.BasicTable;
import com.welberel.highway2.app.feature.common.map.activity.MaintainMapActivity;
import com.welberel.highway2.app.feature.conicalbarrel.fragment.ConicalBarrelMainFragment;
import com.welberel.highway2.app.feature.tabulatedata.maintain.ConstructDynamicDetaileFragment;
import com.welberel.highway2.app.feature.transaction.conserve.maintainmanage.adapter.RoadTypeAdapter;
import com.welberel.highway2.app.feature.transaction.conserve.maintainmanage.fragment.MaintainDetailFragment;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Road-occupation construction (施工), opened from their tiles and driven through their screens. */
@RunWith(RobolectricTestRunner.class)
public class ConstructionTest {

	private static final long HOUR = 3600 * 1000L;

	/**
	 * 施工采集 opens a new construction form, each time a new record, whose 关联信息查询 offers the road's open
	 * sites; 保存 keeps it locally for the sweeper (UploadState 0).
	 */
	@Test
	public void registerConstructionSavesForUpload() throws Exception {
		BasicActivity activity = Host.loggedIn();
		View form = Host.open(activity, "施工采集").getView();
		form.findViewById(R.id.correlation).performClick();
		// the list starts loading after its pull-down animation
		Host.idle(300);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		Host.idle(1500);
		ListView sites = ((PullToRefreshListView) Host.current(activity).getView().findViewById(R.id.pulllistview)).getRefreshableView();
		assertEquals(5, sites.getAdapter().getCount() - sites.getHeaderViewsCount() - sites.getFooterViewsCount());
		activity.getSupportFragmentManager().popBackStackImmediate();
		Host.idle(300);
		form = Host.current(activity).getView();
		fill(form, "路面修补", "C级养护施工", "K1+000", "K2+000", new Date(System.currentTimeMillis() + HOUR), 4);
		Host.find(form, "保存").performClick();
		Host.idle(300);
		try (Cursor c = local(activity, "T_Project_MaintainInfo", "Title='路面修补'")) {
			assertTrue(c.moveToFirst());
			assertEquals(0, c.getInt(c.getColumnIndex("UploadState")));
			assertEquals("ROAD-0001", c.getString(c.getColumnIndex("RoadID")));
			assertEquals("不占用车道", c.getString(c.getColumnIndex("MType")));
		}
		// opened again, the form starts a new record
		form = Host.open(activity, "施工采集").getView();
		fill(form, "标线修复", "C级养护施工", "K3+000", "K4+000", new Date(System.currentTimeMillis() + HOUR), 4);
		Host.find(form, "保存").performClick();
		Host.idle(300);
		try (Cursor c = local(activity, "T_Project_MaintainInfo", "Title='标线修复' AND id NOT IN (SELECT id FROM T_Project_MaintainInfo WHERE Title='路面修补')")) {
			assertEquals(1, c.getCount());
		}
	}

	/**
	 * The construction form's level rules: C级 work must be reported before it starts, and work over 3 km is not C级; the
	 * form keeps such a site off the local table.
	 */
	@Test
	public void registerRejectsWhatItsLevelForbids() throws Exception {
		BasicActivity activity = Host.loggedIn();
		View form = Host.open(activity, "施工采集").getView();
		fill(form, "补报施工", "C级养护施工", "K1+000", "K2+000", new Date(System.currentTimeMillis() - HOUR), 4);
		Host.find(form, "保存").performClick();
		Host.idle(300);
		fill(form, "长段施工", "C级养护施工", "K1+000", "K5+000", new Date(System.currentTimeMillis() + HOUR), 4);
		Host.find(form, "保存").performClick();
		Host.idle(300);
		try (Cursor c = local(activity, "T_Project_MaintainInfo", "Title in ('补报施工', '长段施工')")) {
			assertEquals(0, c.getCount());
		}
	}

	/** The road-type dialog's adapter answers the current selection: a checked lane type with the type it belongs to. */
	@Test
	public void roadTypeSelectionIsAnswered() throws Exception {
		BasicActivity activity = Host.loggedIn();
		View form = Host.open(activity, "施工采集").getView();
		form.findViewById(R.id.tv_select_roadtype).performClick();
		ListView types = ShadowDialog.getLatestDialog().findViewById(R.id.list_organ_view);
		RoadTypeAdapter adapter = (RoadTypeAdapter) types.getAdapter();
		adapter.getView(2, null, types).findViewById(R.id.checkBox1).performClick();
		assertEquals("占用部分车道,占用一条车道", String.join(",", new java.util.TreeMap<>(adapter.getcheckedMap()).values()));
	}

	/** 施工信息管理 opens on 进场待确认 (reported, not yet confirmed) and lists that site of the user's organ. */
	@Test
	public void managementListsSitesAwaitingEntry() throws Exception {
		BasicActivity activity = Host.loggedIn();
		View screen = Host.open(activity, "施工信息管理").getView();
		Host.idle(1500);
		String rows = rows(screen.findViewById(R.id.lv_content));
		assertTrue(rows, rows.contains("K5+000路面修补") && !rows.contains("K20+000护栏维修"));
		// 施工中 lists the started site
		screen.findViewById(R.id.shigong_btn).performClick();
		Host.idle(1500);
		rows = rows(screen.findViewById(R.id.lv_content));
		assertTrue(rows, rows.contains("K20+000护栏维修") && !rows.contains("K5+000路面修补"));
	}

	/** 施工查询 counts the open sites by road and level; a count opens its sites, a site its detail. */
	@Test
	public void statisticsOpenSitesAndDetail() throws Exception {
		BasicActivity activity = Host.loggedIn();
		View screen = Host.open(activity, "施工查询").getView();
		Host.idle(2000);
		View road = (View) Host.find(screen, "示例高速").getParent();
		TextView c = road.findViewById(R.id.tv_c_type);
		assertEquals("2", c.getText().toString());
		c.performClick();
		Host.idle(2000);
		Fragment detail = Host.current(activity);
		assertTrue(String.valueOf(detail), detail instanceof ConstructDynamicDetaileFragment);
		clickable(Host.find(detail.getView(), "K20+000护栏维修  下行方向")).performClick();
		Host.idle(2000);
		assertTrue(String.valueOf(Host.current(activity)), Host.current(activity) instanceof MaintainDetailFragment);
	}

	/**
	 * The detail of a started site offers its publisher 暂停施工; the pause (未撤场) goes straight to the
	 * server.
	 */
	@Test
	public void detailPausesAStartedSite() throws Exception {
		BasicActivity activity = Host.loggedIn();
		openSite(activity, R.id.shigong_btn, "K20+000护栏维修");
		View detail = Host.current(activity).getView();
		clickable(Host.find(detail, "暂停施工")).performClick();
		Host.idle(300);
		// the dialog's item view takes the tap itself
		((View) Host.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "暂停未撤场").getParent()).performClick();
		Host.idle(1500);
		List<Map<String, Object>> site = StandIn.server().store().query("SELECT suspendState FROM T_Project_MaintainInfo WHERE id = ?", "{SG-0002}");
		assertEquals("1", String.valueOf(site.get(0).get("suspendState")));
	}

	/** A confirmed site's 开始施工 takes a photo and a note; 上报 marks the site started on the server. */
	@Test
	public void detailStartsAConfirmedSite() throws Exception {
		BasicActivity activity = Host.loggedIn();
		openSite(activity, R.id.startsg_btn, "K30+000标线施划");
		clickable(Host.find(Host.current(activity).getView(), "开始施工")).performClick();
		Host.idle(1000);
		Fragment reply = Host.current(activity);
		// the photo the camera leaves under the reply's name
		java.lang.reflect.Field info = reply.getClass().getDeclaredField("rInfo");
		info.setAccessible(true);
		String id = ((com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.bo.ReplyConstructInfo) info.get(reply)).getID();
		Constants.APP_PHOTOS_DIR.mkdirs();
		java.nio.file.Files.write(new java.io.File(Constants.APP_PHOTOS_DIR, id + "_1.jpg").toPath(), new byte[] {(byte) 0xFF, (byte) 0xD8, 1, (byte) 0xFF, (byte) 0xD9});
		((EditText) reply.getView().findViewById(R.id.content_edit)).setText("人员设备已进场");
		Host.find(reply.getView(), "上报").performClick();
		Host.idle(3000);
		List<Map<String, Object>> site = StandIn.server().store().query("SELECT JCZT FROM T_Project_MaintainInfo WHERE id = ?", "{SG-0003}");
		assertTrue(String.valueOf(site), "1".equals(String.valueOf(site.get(0).get("JCZT"))) || "True".equals(String.valueOf(site.get(0).get("JCZT"))));
	}

	/** The user leaves 本地未上传 before its upload ends: the end no longer reports on the screen left. */
	@Test
	public void uploadEndingAfterLeavingIsNotReported() throws Exception {
		BasicActivity activity = Host.loggedIn();
		Constants.APP_PHOTOS_DIR.mkdirs();
		java.nio.file.Files.write(new java.io.File(Constants.APP_PHOTOS_DIR, "{SG-0002}_1.jpg").toPath(), new byte[] {(byte) 0xFF, (byte) 0xD8, 1, (byte) 0xFF, (byte) 0xD9});
		openSite(activity, R.id.shigong_btn, "K20+000护栏维修");
		Host.current(activity).getView().findViewById(R.id.paizhao_shigong).performClick();
		((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 3, 3);
		Host.idle(500);
		View files = Host.current(activity).getView();
		files.findViewById(R.id.allChoose).performClick();
		files.findViewById(R.id.upload).performClick();
		((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
		activity.onBackPressed();
		Host.idle(3000);
		assertFalse(ShadowToast.showedToast("上传 1 张,成功 1 张"));
	}

	/** 智能路锥 counts the cones (online, offline, power); the list shows them. */
	@Test
	public void conesAreCounted() throws Exception {
		BasicActivity activity = Host.loggedIn();
		View screen = Host.open(activity, "智能路锥").getView();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		Host.idle(1500);
		assertEquals("3", ((TextView) screen.findViewById(R.id.znlz_total_count_txt)).getText().toString());
		assertEquals("2", ((TextView) screen.findViewById(R.id.znlzzx_count_txt)).getText().toString());
		assertEquals("1", ((TextView) screen.findViewById(R.id.znlz_powwer_alert_count_txt)).getText().toString());
		screen.findViewById(R.id.cb_main_re_1).performClick();
		Host.idle(2500);
		RecyclerView cones = Host.current(activity).getView().findViewById(R.id.glj_rv_list);
		cones.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		cones.layout(0, 0, 1080, 1920);
		String list = Host.screen(cones);
		assertTrue(list, list.contains("路锥1号") && list.contains("路锥3号"));
		// the map draws each open site once (those with cones, then the others)
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		java.lang.reflect.Field view = Host.current(activity).getClass().getDeclaredField("diseaseStatMapview");
		view.setAccessible(true);
		Object map = view.get(Host.current(activity));
		java.lang.reflect.Field marks = map.getClass().getDeclaredField("cbMarks");
		marks.setAccessible(true);
		List<String> drawn = new java.util.ArrayList<>();
		for (Object m : (List<?>) marks.get(map)) {
			Object site = ((com.amap.api.maps.model.Marker) m).getObject();
			if (site instanceof com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.bo.MaintainDynamicInfo) {
				drawn.add(((com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.bo.MaintainDynamicInfo) site).getID());
			}
		}
		java.util.Collections.sort(drawn);
		assertEquals("[{SG-0001}, {SG-0002}, {SG-0003}, {SG-0004}, {SG-0005}]", String.valueOf(drawn));
	}

	/** 施工检查 → 新增检查: a project picked, progress and quality typed, 保存 posts the check to the server. */
	@Test
	public void constructionCheckIsPosted() throws Exception {
		BasicActivity activity = Host.loggedIn();
		View screen = Host.open(activity, "施工检查").getView();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		Host.idle(1000);
		Host.find(screen, "新增检查").performClick();
		Host.idle(1000);
		View add = Host.current(activity).getView();
		add.findViewById(R.id.sgjc_project_name_txt).performClick();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		Host.idle(1500);
		View pick = Host.current(activity).getView();
		Host.tick(pick.findViewById(R.id.project_list_rv_list), "项目名称:K5+000路面修补", R.id.project_pick_ck_box);
		pick.findViewById(R.id.project_list_sure_txt).performClick();
		Host.idle(500);
		((EditText) add.findViewById(R.id.sgjc_jc_progress_txt)).setText("完成60%");
		((EditText) add.findViewById(R.id.sgjc_jc_quality_txt)).setText("合格");
		clickable(Host.find(add, "保存")).performClick();
		Host.idle(300);
		clickable(Host.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "保存")).performClick();
		Host.idle(2000);
		List<Map<String, Object>> checks = StandIn.server().store().query("SELECT * FROM T_Project_MaintainInfo_SGJC WHERE jdqk = ?", "完成60%");
		assertEquals(1, checks.size());
		assertEquals("K5+000路面修补", checks.get(0).get("ProjectName"));
	}

	/** A confirmed site's 撤销重报 opens its form read-only; 撤销重报 there withdraws the report on the server. */
	@Test
	public void detailWithdrawsAConfirmedSite() throws Exception {
		// confirmed and not started (the other tests may have started it)
		StandIn.server().store().update("UPDATE T_Project_MaintainInfo SET JCZT = 'False' WHERE id = ?", "{SG-0003}");
		Map<String, Object> after = siteStep("admin", R.id.startsg_btn, "{SG-0003}", "K30+000标线施划", "撤销重报", R.id.btn_ReReport);
		assertEquals("0", String.valueOf(after.get("SubmitToG")));
		assertEquals("1", String.valueOf(after.get("ReReportState")));
	}

	/** The brigade (zfuser) opens a site reported on its section; 处理上报信息 → 进场确认 confirms the entry on the server. */
	@Test
	public void brigadeConfirmsEntry() throws Exception {
		Map<String, Object> after = siteStep("zfuser", 0, "{SG-0005}", "K50+000边坡清理", "处理上报信息", R.id.qr_btn);
		assertEquals("1", String.valueOf(after.get("ifqr")));
	}

	/** 施工信息管理 → the list behind this button (0: the first list) → the site's row: its detail, loaded. */
	private static void openSite(BasicActivity activity, int list, String site) throws Exception {
		View screen = Host.open(activity, "施工信息管理").getView();
		Host.idle(1500);
		if (list != 0) {
			screen.findViewById(list).performClick();
			Host.idle(1500);
		}
		row(screen.findViewById(R.id.lv_content), site).performClick();
		Host.idle(300);
		// the detail asks for the site 500 ms after it shows: the clock moves on
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		Host.idle(1500);
	}

	/** The user's 施工信息管理 (on the tab, if any) → the site's row → the detail's action → its form's button: the site as
	 * stored then (the stored site is put back). */
	private static Map<String, Object> siteStep(String user, int tab, String id, String row, String action, int button) throws Exception {
		Map<String, Object> before = site(id);
		BasicActivity activity = Host.loggedIn(user);
		openSite(activity, tab, row);
		clickable(Host.find(Host.current(activity).getView(), action)).performClick();
		Host.idle(1500);
		Host.current(activity).getView().findViewById(button).performClick();
		Host.idle(2000);
		Map<String, Object> after = site(id);
		StandIn.server().store().write("T_Project_MaintainInfo", "1", "id", before);
		return after;
	}

	/** A scanned cone code shows that cone. */
	@Test
	public void scannedConeIsShown() throws Exception {
		BasicActivity activity = Host.loggedIn();
		Host.open(activity, "智能路锥");
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		Host.idle(1500);
		// the scanner's answer as the host receives it
		Intent data = new Intent();
		data.putExtra("SCAN_RESULT", new HmsScan("STC-0002"));
		java.lang.reflect.Method result = android.app.Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
		result.setAccessible(true);
		result.invoke(activity, ConicalBarrelMainFragment.REQUEST_CODE_SCAN_ZNLZ, android.app.Activity.RESULT_OK, data);
		Host.idle(2000);
		String shown = Host.screen(ShadowDialog.getLatestDialog());
		assertTrue(shown, shown.contains("路锥2号"));
	}

	/** A construction site as the server holds it. */
	private static Map<String, Object> site(String id) throws Exception {
		return StandIn.server().store().query("SELECT * FROM T_Project_MaintainInfo WHERE id = ?", id).get(0);
	}

	/** Fills the construction form as the user types it: title, content, level, stakes, plan, units, road type. */
	private static void fill(View form, String title, String level, String from, String to, Date start, int hours) throws Exception {
		((EditText) form.findViewById(R.id.et_title)).setText(title);
		((EditText) form.findViewById(R.id.et_content)).setText(title + "作业");
		Spinner type = form.findViewById(R.id.sp_MaintainType);
		for (int i = 0; i < type.getCount(); i++) {
			if (level.equals(type.getItemAtPosition(i))) {
				type.setSelection(i);
			}
		}
		((EditText) form.findViewById(R.id.et_stack)).setText(from);
		((EditText) form.findViewById(R.id.et_end_stack)).setText(to);
		((EditText) form.findViewById(R.id.tv_starttime)).setText(Constants.lookDateFormat.format(start));
		((EditText) form.findViewById(R.id.tv_endtime)).setText(Constants.lookDateFormat.format(new Date(start.getTime() + hours * HOUR)));
		((EditText) form.findViewById(R.id.et_shigongOrg)).setText("示例施工单位");
		((EditText) form.findViewById(R.id.et_shigongOrg_User)).setText("李四");
		((EditText) form.findViewById(R.id.et_xcfzr)).setText("李四");
		((EditText) form.findViewById(R.id.et_xcfzrtel)).setText("13800000001");
		((EditText) form.findViewById(R.id.et_chang)).setText("10");
		((EditText) form.findViewById(R.id.et_kuan)).setText("3");
		((EditText) form.findViewById(R.id.et_gao)).setText("2");
		form.findViewById(R.id.tv_select_roadtype).performClick();
		Dialog roadType = ShadowDialog.getLatestDialog();
		ListView types = roadType.findViewById(R.id.list_organ_view);
		types.getAdapter().getView(0, null, types).findViewById(R.id.checkBox1).performClick();
		roadType.findViewById(R.id.btn_queding).performClick();
		Host.idle(200);
	}

	/** The texts of a list's rows, as its adapter draws them. */
	private static String rows(ListView list) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			sb.append(Host.screen(list.getAdapter().getView(i, null, list))).append(" | ");
		}
		return sb.toString();
	}

	/** The row of a list that shows the text. */
	private static View row(ListView list, String text) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (Host.screen(row).contains(text)) {
				return row;
			}
		}
		throw new AssertionError("no row " + text);
	}

	/** The view a tap on v reaches: v or the nearest parent that listens. */
	private static View clickable(View v) {
		while (!v.hasOnClickListeners()) {
			v = (View) v.getParent();
		}
		return v;
	}

	/** The rows of a local table. */
	private static Cursor local(BasicActivity activity, String table, String where) {
		BasicTable t = new BasicTable(activity, table);
		t.open();
		return t.select(where);
	}

	/** The maintenance map of a user with more than five roads and no road line on the phone loads the construction sites and stays open. */
	@Test
	public void maintainMapWithManyRoadsLoadsTheSites() throws Exception {
		BasicActivity activity = Host.loggedIn();
		BasicTable roads = new BasicTable(activity, "T_Sys_RoadInfo");
		roads.open();
		for (int i = 3; i <= 6; i++) {
			roads.excuteSQL("INSERT INTO T_Sys_RoadInfo (RoadID, RoadName) VALUES ('ROAD-000" + i + "', '示例路线" + i + "')");
		}
		roads.close();
		android.app.Activity map = org.robolectric.Robolectric.buildActivity(MaintainMapActivity.class).setup().get();
		Host.idle(2000);
		try (Cursor c = local(activity, "local_Map_Position", "type='施工'")) {
			assertTrue(c.getCount() > 0);
		}
		assertFalse(map.isFinishing());
		map.finish();
	}

	/** A site over 6 km asks first; keeping its stakes (否) saves it locally. */
	@Test
	public void registerLongSiteAfterAsking() throws Exception {
		BasicActivity activity = Host.loggedIn();
		View form = Host.open(activity, "施工采集").getView();
		fill(form, "长段养护", "B级养护施工", "K1+000", "K8+000", new Date(System.currentTimeMillis() + 73 * HOUR), 4);
		Host.find(form, "保存").performClick();
		Host.idle(300);
		Dialog ask = ShadowDialog.getLatestDialog();
		assertTrue(Host.screen(ask), Host.screen(ask).contains("6公里"));
		ask.findViewById(R.id.fou_btn).performClick();
		Host.idle(300);
		try (Cursor c = local(activity, "T_Project_MaintainInfo", "Title='长段养护'")) {
			assertEquals(1, c.getCount());
		}
	}
}
