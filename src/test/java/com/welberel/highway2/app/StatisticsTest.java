package com.welberel.highway2.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.view.LayoutInflater;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.activity.BasicActivity;
import com.welberel.highway2.app.config.DBCommon;
import com.welberel.highway2.app.customview.refresh.PullToRefreshListView;
import com.welberel.highway2.app.data.db.BasicTable;
import com.welberel.highway2.app.feature.constructuredata.bridge.BrigeTongjiFragment;
import com.welberel.highway2.app.feature.constructuredata.bridge.QueryBridgeInfoListFragment;
import com.welberel.highway2.app.feature.constructuredata.curvert.CulvertTag;
import com.welberel.highway2.app.feature.constructuredata.servicearea.FwqInfoFragment;
import com.welberel.highway2.app.feature.constructuredata.tollstation.SfzInfoFragment;
import com.welberel.highway2.app.feature.constructuredata.tunnel.TunnelTag;
import com.welberel.highway2.app.feature.tabulatedata.conserve.businesscondition.JtJYDTinfoFragment;
import com.welberel.highway2.app.feature.tabulatedata.conserve.businesscondition.JtJingyingallFragment;
import com.welberel.highway2.app.feature.tabulatedata.conserve.engineeringcost.TouziJituanTongjiFrament;
import com.welberel.highway2.app.feature.tabulatedata.conserve.engineeringcost.TouziTongjiFrament;
import com.welberel.highway2.app.feature.tabulatedata.mqi.MqiDetaileFrament;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.welberel.highway2.app.feature.main.fragment.HomeFragment;
import com.welberel.highway2.app.feature.main.fragment.MainFragment;
import com.welberel.highway2.app.feature.safetymanage.fragment.SMSafetyDetailAndAddFragment;
import com.welberel.highway2.app.feature.securityincident.fragment.SISecurityIncidentDetailAndAddFragment;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Safety management, the statistics screens (aggregates over the store) and the two tools. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {

	/** 安全检查 lists this year's seeded check; 添加 fetches a number, 保存 writes T_SafetyCheck on the server. */
	@Test
	public void safetyCheckListsAndSaves() throws Exception {
		BasicActivity activity = Host.loggedIn();
		Fragment list = Host.open(activity, "安全检查");
		settle();
		String rows = rows((RecyclerView) list.getView().findViewById(R.id.safety_manage_list_rv_list));
		assertTrue(rows, rows.contains("检查编号:AQJC0001") && rows.contains("检查位置/桩号:K12+300"));

		Host.find(list.getView(), "添加").performClick();
		settle();
		View form = Host.current(activity).getView();
		assertTrue(Host.current(activity) instanceof SMSafetyDetailAndAddFragment);
		assertEquals("AQJC0002", ((EditText) form.findViewById(R.id.safety_detail_bh_txt)).getText().toString());
		((EditText) form.findViewById(R.id.safety_detail_zh_ed)).setText("K30+500");
		((EditText) form.findViewById(R.id.safety_detail_wtms_ed)).setText("标志牌倾斜");
		((EditText) form.findViewById(R.id.safety_detail_zgyq_ed)).setText("一周内扶正");
		Host.find(form, "保存").performClick();
		confirm("保存");
		settle();
		List<Map<String, Object>> saved = StandIn.server().store().query("SELECT * FROM T_SafetyCheck WHERE zh = ?", "K30+500");
		assertEquals(1, saved.size());
		assertEquals("AQJC0002", saved.get(0).get("number"));
		assertEquals("001", saved.get(0).get("OrgStrucCode"));
	}

	/** 安全整改 opens its two tabs. */
	@Test
	public void safetyRectificationShowsItsTabs() throws Exception {
		BasicActivity activity = Host.loggedIn();
		Fragment screen = Host.open(activity, "安全整改");
		QMUITabSegment tabs = screen.getView().findViewById(R.id.safety_rectification_tab);
		assertEquals(2, tabs.getTabCount());
		assertTrue(Host.screen(screen.getView()).contains("整改通知"));
	}

	/** 安全交通事故 lists this month's seeded accident; 添加 → 保存 writes T_SecurityEvent on the server. */
	@Test
	public void securityIncidentListsAndSaves() throws Exception {
		BasicActivity activity = Host.loggedIn();
		Fragment list = Host.open(activity, "安全交通事故");
		settle();
		String rows = rows((RecyclerView) list.getView().findViewById(R.id.safety_manage_list_rv_list));
		assertTrue(rows, rows.contains("发生地点：K20+100") && rows.contains("受伤人数：2") && !rows.contains("K88+000"));

		Host.find(list.getView(), "添加").performClick();
		settle();
		assertTrue(Host.current(activity) instanceof SISecurityIncidentDetailAndAddFragment);
		View form = Host.current(activity).getView();
		((EditText) form.findViewById(R.id.safety_detail_fsdd_ed)).setText("K45+200");
		((EditText) form.findViewById(R.id.safety_detail_lcss_ed)).setText("路灯 1 根");
		((EditText) form.findViewById(R.id.safety_detail_ssrs_ed)).setText("1");
		((EditText) form.findViewById(R.id.safety_detail_swrs_ed)).setText("0");
		Host.find(form, "保存").performClick();
		confirm("保存");
		settle();
		List<Map<String, Object>> saved = StandIn.server().store().query("SELECT * FROM T_SecurityEvent WHERE fsdd = ?", "K45+200");
		assertEquals(1, saved.size());
		assertEquals("路灯 1 根", saved.get(0).get("lcss"));
		assertEquals("001", saved.get(0).get("organID"));
	}

	/** A 安全交通事故 whose photo does not upload (the file server out of reach) is not saved, and the failure is shown. */
	@Test
	public void securityIncidentPhotoUploadFailureSavesNothing() throws Exception {
		BasicActivity activity = Host.loggedIn();
		Fragment list = Host.open(activity, "安全交通事故");
		settle();
		Host.find(list.getView(), "添加").performClick();
		settle();
		View form = Host.current(activity).getView();
		((EditText) form.findViewById(R.id.safety_detail_fsdd_ed)).setText("K46+300");
		((EditText) form.findViewById(R.id.safety_detail_lcss_ed)).setText("护栏 2 米");
		((EditText) form.findViewById(R.id.safety_detail_ssrs_ed)).setText("0");
		((EditText) form.findViewById(R.id.safety_detail_swrs_ed)).setText("0");
		java.io.File photo = java.io.File.createTempFile("photo_", ".jpg");
		java.nio.file.Files.write(photo.toPath(), new byte[] {1, 2, 3});
		((com.welberel.highway2.app.feature.safetymanage.adapter.BridgeImageRvAdapter) ((RecyclerView) form.findViewById(R.id.bridge_often_check_img_rv_list)).getAdapter()).addData(photo.getAbsolutePath());
		java.net.ServerSocket closed = new java.net.ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress());
		closed.close();
		String upload = com.welberel.highway2.app.config.ServerInfo.SERVER_UPLOAD_FILE_SAP;
		com.welberel.highway2.app.config.ServerInfo.SERVER_UPLOAD_FILE_SAP = "http://127.0.0.1:" + closed.getLocalPort() + "/upLoadAttachment/";
		try {
			Host.find(form, "保存").performClick();
			confirm("保存");
			settle();
		} finally {
			com.welberel.highway2.app.config.ServerInfo.SERVER_UPLOAD_FILE_SAP = upload;
		}
		assertEquals(0, StandIn.server().store().query("SELECT * FROM T_SecurityEvent WHERE fsdd = ?", "K46+300").size());
		assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("提交失败"));
	}

	/** 管辖概况 lists the organs under the user's, from the store. */
	@Test
	public void jurisdictionListsTheOrgans() throws Exception {
		BasicActivity activity = Host.loggedIn();
		String card = home(activity);
		assertTrue(card, card.contains("国高1条,省高1条,连接线0条") && card.contains("国高100.00km"));
		Fragment screen = Host.open(activity, "管辖概况");
		settle();
		String rows = rows((ListView) screen.getView().findViewById(R.id.lv_guanxia));
		assertTrue(rows, rows.contains("示例施工单位") && rows.contains("示例监理单位") && !rows.contains("示例养护管理公司"));
	}

	/** 桥梁统计 counts the stored bridges by class; the home cards of 隧道统计 and 涵洞统计 show their own structures (CulvertTag shows 隧道);
	 * their screens list the stored tunnels and culverts. */
	@Test
	public void bridgeStatisticsCountsTheStoredBridges() throws Exception {
		BasicActivity activity = Host.loggedIn();
		Fragment screen = Host.open(activity, "桥梁统计");
		settle();
		assertTrue(screen instanceof BrigeTongjiFragment);
		// 特大桥, 大桥, 中桥, 小桥
		assertEquals("[0.0, 2.0, 1.0, 0.0]", values(((BarChart) screen.getView().findViewById(R.id.barchart1)).getData()).toString());
		// 主线桥, 跨线桥 (the one that crosses a road; the unrated one on the 施工单位 road is a 主线桥)
		assertEquals("[3.0, 1.0]", values(((PieChart) screen.getView().findViewById(R.id.piechart1)).getData()).toString());
		assertTrue(LayoutInflater.from(activity).inflate((Integer) DBCommon.tongji_view_toHome_Mapping.get("隧道统计"), null) instanceof CulvertTag);
		assertTrue(LayoutInflater.from(activity).inflate((Integer) DBCommon.tongji_view_toHome_Mapping.get("涵洞统计"), null) instanceof TunnelTag);
		// the road's bar lists its bridges
		((ViewGroup) screen.getView().findViewById(R.id.layout_luxian)).getChildAt(0).performClick();
		settle();
		assertTrue(Host.current(activity) instanceof QueryBridgeInfoListFragment);
		String rows = rows((ListView) Host.current(activity).getView().findViewById(R.id.lv_content));
		assertTrue(rows, rows.contains("(示例一号桥)") && rows.contains("(示例三号桥)"));
		// 隧道统计's rating pie counts the tunnels (Tunnel_jszk) and its road bar lists them; 涵洞统计's road bar lists the culverts
		StandIn.server().store().update("INSERT INTO Original_zxsd_sdgk (xh, Road_id, lxfx, lczh, sdmc, sdfl, mqjszk) VALUES"
				+ " ('SD-T001', 'ROAD-0001', '上行方向', 44, '示例三号隧道', '中隧道', '二类')");
		StandIn.server().store().update("INSERT INTO Original_zxhd_hdgk (xh, Road_ID, lxfx, lcz, mc, hdlx, jszk) VALUES"
				+ " ('HD-T001', 'ROAD-0001', '下行方向', 18.2, '示例三号涵', '拱涵', '好')");
		for (String[] m : new String[][]{{"隧道统计", "示例三号隧道"}, {"涵洞统计", "(拱涵)"}}) {
			activity.onBackPressed();
			activity.onBackPressed();
			settle();
			screen = Host.open(activity, m[0]);
			settle();
			if (m[0].equals("隧道统计")) {
				// 一、二类 (with the 施工单位 road's), 三类以下 (drawn five times), 未评定
				assertEquals("[3.0, 5.0, 0.0]", values(((PieChart) screen.getView().findViewById(R.id.piechart1)).getData()).toString());
			}
			((ViewGroup) screen.getView().findViewById(R.id.layout_luxian)).getChildAt(0).performClick();
			settle();
			rows = rows((ListView) Host.current(activity).getView().findViewById(R.id.lv_content));
			assertTrue(rows, rows.contains(m[1]));
		}
		// 涵洞统计: a tap on the 拱涵 bar (2) lists the 石拱涵 it counts; on the pie's 其它 (2), the unrated culvert and the one rated outside its names
		StandIn.row("Original_zxhd_hdgk", "xh", "xh", "HD-T002", "Road_ID", "ROAD-0002", "lxfx", "上行方向", "lcz", 6.1, "mc", "示例支线二号涵", "hdlx", "石拱涵");
		StandIn.row("Original_zxhd_hdgk", "xh", "xh", "HD-T003", "Road_ID", "ROAD-0001", "lxfx", "下行方向", "lcz", 19.4, "mc", "示例四号涵", "hdlx", "钢波纹管涵", "jszk", "二类");
		java.lang.reflect.Field tap = com.github.mikephil.charting.charts.Chart.class.getDeclaredField("mSelectionListener");
		tap.setAccessible(true);
		for (int chart : new int[]{R.id.barchart1, R.id.piechart1}) {
			activity.onBackPressed();
			activity.onBackPressed();
			settle();
			screen = Host.open(activity, "涵洞统计");
			settle();
			((com.github.mikephil.charting.listener.OnChartValueSelectedListener) tap.get(screen.getView().findViewById(chart))).onValueSelected(new Entry(2, 2), null);
			settle();
			rows = rows((ListView) Host.current(activity).getView().findViewById(R.id.lv_content));
			assertTrue(rows, rows.contains("(石拱涵)") && rows.contains(chart == R.id.barchart1 ? "(拱涵)" : "(钢波纹管涵)"));
		}
		// sgy's 隧道 and 涵洞 cards count the unrated ones too
		StandIn.row("Original_zxsd_sdgk", "xh", "xh", "SD-T002", "Road_id", "ROAD-0002", "lxfx", "下行方向", "lczh", 9.6, "sdmc", "示例支线二号隧道", "sdfl", "短隧道");
		String cards = home(Host.loggedIn("sgy"));
		assertTrue(cards, cards.contains("[三类隧道] [2] [管辖隧道总数]") && cards.contains("[三类] [2] [管辖涵洞总数]"));
	}

	/** 收费站统计 and 服务区统计 list the stations on the user's roads (the card counts the areas the list marks closed); a row opens its detail. */
	@Test
	public void tollStationsAndServiceAreasList() throws Exception {
		// a closed area and an open one: the card counts as abnormal only what the list marks so (FWQXZ contains 关闭)
		StandIn.server().store().update("INSERT INTO Original_zxss_fwq (xh, lxdm, lxmc, Road_ID, FWQMC, ZXZH, FWQXZ, CYFWLX, QCXLFW, JD, WD) VALUES"
				+ " ('FWQ-T001', 'G0001', '示例高速', 'ROAD-0001', '示例河', 70.5, '暂时关闭', '', '', '104.5', '30.9'),"
				+ " ('FWQ-T002', 'G0001', '示例高速', 'ROAD-0001', '示例湖', 80.5, '营业', '快餐', '', '104.6', '30.9')");
		BasicActivity activity = Host.loggedIn();
		String cards = home(activity);
		assertTrue(cards, cards.contains("[1] [关闭] [3] [管辖收费站总数]") && cards.contains("[1] [非正常营运] [3] [管辖服务区总数]"));
		Fragment tolls = Host.open(activity, "收费站统计");
		settle();
		ListView list = listIn(tolls.getView());
		String rows = rows(list);
		assertTrue(rows, rows.contains("示例东收费站") && rows.contains("示例西收费站"));
		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		settle();
		assertTrue(Host.current(activity) instanceof SfzInfoFragment);
		activity.onBackPressed();
		activity.onBackPressed();
		settle();

		Fragment areas = Host.open(activity, "服务区统计");
		settle();
		list = listIn(areas.getView());
		rows = rows(list);
		assertTrue(rows, rows.contains("示例山服务区") && rows.contains("示例河服务区") && rows.contains("[非正常运营]"));
		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		settle();
		assertTrue(Host.current(activity) instanceof FwqInfoFragment);
	}

	/** The system recreates a service area's detail from its class and arguments alone (a rotation, a restore): it shows the same area. */
	@Test
	public void serviceAreaDetailIsRecreatedWithItsArea() throws Exception {
		BasicActivity activity = Host.loggedIn();
		Fragment areas = Host.open(activity, "服务区统计");
		settle();
		ListView list = listIn(areas.getView());
		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		settle();
		Fragment shown = Host.current(activity);
		String name = ((TextView) shown.getView().findViewById(R.id.sfz_name_item)).getText().toString();
		FwqInfoFragment again = (FwqInfoFragment) new androidx.fragment.app.FragmentFactory().instantiate(activity.getClassLoader(), FwqInfoFragment.class.getName());
		again.setArguments(shown.getArguments());
		activity.startFragment(again);
		settle();
		assertTrue(name, name.endsWith("服务区"));
		assertEquals(name, ((TextView) again.getView().findViewById(R.id.sfz_name_item)).getText().toString());
	}

	/** 养护工程费用 (管理公司) sums plan and completion per organ; a row opens that organ's figures. */
	@Test
	public void engineeringCostSumsThePlans() throws Exception {
		BasicActivity activity = Host.loggedIn();
		Fragment screen = Host.open(activity, "养护工程费用");
		settle();
		assertTrue(screen instanceof TouziJituanTongjiFrament);
		ViewGroup rows = screen.getView().findViewById(R.id.construction_content);
		String shown = Host.screen(rows);
		assertTrue(shown, shown.contains("[示例施工单位] [150000] [90000] [60%]") && shown.contains("[示例监理单位] [20000] [20000] [100%]"));
		rows.getChildAt(0).performClick();
		settle();
		assertTrue(Host.current(activity) instanceof TouziTongjiFrament);
		shown = Host.screen(Host.current(activity).getView());
		assertTrue(shown, shown.contains("示例施工单位") && shown.contains("150000"));
		// the organ's figures by kind of work
		((ViewGroup) Host.current(activity).getView().findViewById(R.id.construction_content)).getChildAt(0).performClick();
		settle();
		shown = Host.screen(Host.current(activity).getView());
		assertTrue(shown, shown.contains("[小修] [60000.00] [100000.00] [60.0%]") && shown.contains("[大中修] [30000.00] [50000.00] [60.0%]"));
	}

	/** The system recreates an opened 经营动态 item from its class and arguments alone (a rotation, a restore): it shows the same news. */
	@Test
	public void businessNewsIsRecreatedWithItsItem() throws Exception {
		BasicActivity activity = Host.loggedIn();
		Fragment news = Host.open(activity, "经营动态");
		settle();
		ListView list = ((PullToRefreshListView) news.getView().findViewById(R.id.pulllistview)).getRefreshableView();
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		settle();
		Fragment again = new androidx.fragment.app.FragmentFactory().instantiate(activity.getClassLoader(), JtJYDTinfoFragment.class.getName());
		again.setArguments(Host.current(activity).getArguments());
		activity.startFragment((JtJYDTinfoFragment) again);
		settle();
		String shown = Host.screen(again.getView());
		assertTrue(shown, shown.contains("示例东收费站本月通行费收入同比增长 5%") && shown.contains("等2人查看了这条动态"));
	}

	/** Two organs of one name are one row of 养护工程费用: its completion is that of the row's summed totals. */
	@Test
	public void engineeringCostMergedRowShowsTheSummedRatio() throws Exception {
		StandIn.server().store().update("INSERT INTO T_Sys_organ (OrganID, OrganName, UpOrganID, OrgType, OrgStrucCode) VALUES"
				+ " ('001091', '示例合并单位', '001', '施工单位', '001091'), ('001092', '示例合并单位', '001', '施工单位', '001092')");
		StandIn.server().store().update("INSERT INTO T_Plan_Project VALUES ('PP-T001', '001091', '001091', 'ROAD-0001', '示例高速', YEAR(CURRENT_DATE), 100000, 100000, '小修'),"
				+ " ('PP-T002', '001092', '001092', 'ROAD-0001', '示例高速', YEAR(CURRENT_DATE), 100000, 50000, '小修')");
		try {
			BasicActivity activity = Host.loggedIn();
			Fragment screen = Host.open(activity, "养护工程费用");
			settle();
			String shown = Host.screen((View) screen.getView().findViewById(R.id.construction_content));
			assertTrue(shown, shown.contains("[示例合并单位] [200000] [150000] [75%]"));
		} finally {
			StandIn.server().store().update("DELETE FROM T_Plan_Project WHERE ID IN ('PP-T001', 'PP-T002')");
			StandIn.server().store().update("DELETE FROM T_Sys_organ WHERE OrganID IN ('001091', '001092')");
		}
	}

	/** 道路状况评定 shows last year's average MQI/PQI per road; the road opens its detail. */
	@Test
	public void roadRatingAveragesTheSections() throws Exception {
		BasicActivity activity = Host.loggedIn();
		Fragment screen = Host.open(activity, "道路状况评定");
		settle();
		ViewGroup rows = screen.getView().findViewById(R.id.construction_content);
		String shown = Host.screen(rows);
		assertTrue(shown, shown.contains("[示例高速] [90] [88.33]"));
		rows.getChildAt(0).performClick();
		settle();
		assertTrue(Host.current(activity) instanceof MqiDetaileFrament);
		// the up direction's sections, PQI in order of their start stake
		assertEquals("[90.0, 86.0]", values(((LineChart) Host.current(activity).getView().findViewById(R.id.barchart1_mqi_detaile_sx)).getData()).toString());
	}

	/** 经营动态 lists the news with its viewer count and opens it; 经营情况汇总 sums the chosen quarter. */
	@Test
	public void businessNewsListsAndOpens() throws Exception {
		BasicActivity activity = Host.loggedIn();
		Fragment news = Host.open(activity, "经营动态");
		settle();
		ListView list = ((PullToRefreshListView) news.getView().findViewById(R.id.pulllistview)).getRefreshableView();
		String rows = rows(list);
		assertTrue(rows, rows.contains("等2人查看了这条动态") && rows.contains("示例东收费站本月通行费收入同比增长 5%"));
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		settle();
		assertTrue(Host.current(activity) instanceof JtJYDTinfoFragment);
		activity.onBackPressed();
		activity.onBackPressed();
		settle();
		View all = Host.open(activity, "经营情况汇总").getView();
		assertTrue(Host.current(activity) instanceof JtJingyingallFragment);
		// 一季度 (the search dialog's first choice): the first page sums the quarter's stored income
		all.findViewById(R.id.btn_menu).performClick();
		confirm("确定");
		settle();
		assertEquals("1.0500", ((TextView) all.findViewById(R.id.tv_jtjyzong_ywc)).getText().toString());
	}

	/** 实景采集 开始 records the first position fix into T_TL_QFSJ for upload; the badge lists it. */
	@Test
	public void realPhotoRecordsAPosition() throws Exception {
		BasicActivity activity = Host.loggedIn();
		Fragment screen = Host.open(activity, "实景采集");
		settle();
		LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Host.find(screen.getView(), "开始").performClick();
		settle();
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(30.6712);
		fix.setLongitude(104.0623);
		fix.setTime(System.currentTimeMillis());
		shadowOf(lm).simulateLocation(fix);
		settle();
		assertEquals(1, localRows(activity, "T_TL_QFSJ", "UploadState=0 AND NumLatitude='30.6712'"));
		// the badge lists the record kept on the phone
		screen.getView().findViewById(R.id.unhandle_lin).performClick();
		settle();
		String rows = rows(listIn(Host.current(activity).getView()));
		assertTrue(rows, rows.contains("纬度:30.6712"));
	}

	/** 云笔记 lists the user's stored notes; + saves a new note at the user's position locally for upload, which the badge lists. */
	@Test
	public void cloudNotesListAndAdd() throws Exception {
		BasicActivity activity = Host.loggedIn();
		Fragment screen = Host.open(activity, "云笔记");
		settle();
		ListView list = ((PullToRefreshListView) screen.getView().findViewById(R.id.pulllistview)).getRefreshableView();
		String rows = rows(list);
		assertTrue(rows, rows.contains("桥头跳车"));

		screen.getView().findViewById(R.id.btn_menu).performClick();
		settle();
		View form = Host.current(activity).getView();
		LocationManager lm = Host.gps();
		for (int i = 0; i < 3; i++) {
			Host.fix(lm, 104.0623, 30.6712);
			settle();
		}
		((EditText) form.findViewById(R.id.et_title)).setText("护栏松动");
		((EditText) form.findViewById(R.id.et_wz)).setText("K40+100");
		((EditText) form.findViewById(R.id.et_fl)).setText("护栏");
		((EditText) form.findViewById(R.id.et_content)).setText("三处螺栓松动");
		form.findViewById(R.id.save).performClick();
		settle();
		// JD is the longitude, WD the latitude
		assertEquals(1, localRows(activity, "T_Project_SSJ", "UploadState=0 AND BT='护栏松动' AND JD LIKE '104.%' AND WD LIKE '30.%'"));
		// the form closed, the badge lists the note kept on the phone
		screen.getView().findViewById(R.id.unhandle_lin).performClick();
		settle();
		rows = rows(listIn(Host.current(activity).getView()));
		assertTrue(rows, rows.contains("护栏松动"));
	}

	/** 安全检查: 保存 with the position (桩号) left empty asks for it and stores nothing. */
	@Test
	public void safetyCheckWithoutPositionIsNotSaved() throws Exception {
		BasicActivity activity = Host.loggedIn();
		Host.find(Host.open(activity, "安全检查").getView(), "添加").performClick();
		settle();
		View form = Host.current(activity).getView();
		((EditText) form.findViewById(R.id.safety_detail_wtms_ed)).setText("未填桩号");
		((EditText) form.findViewById(R.id.safety_detail_zgyq_ed)).setText("补填");
		Dialog before = ShadowDialog.getLatestDialog();
		Host.find(form, "保存").performClick();
		settle();
		assertEquals("请输入检查位置桩号", ShadowToast.getTextOfLatestToast());
		assertTrue(ShadowDialog.getLatestDialog() == before);
		assertEquals(0, StandIn.server().store().query("SELECT * FROM T_SafetyCheck WHERE problem = ?", "未填桩号").size());
	}

	/** 养护工程费用: a user of another organ type gets his own organ's figures (TouziTongjiFrament) at once. */
	@Test
	public void engineeringCostOfAWorkUnitShowsItsOwnFigures() throws Exception {
		BasicActivity activity = Host.loggedIn("sgy");
		Fragment screen = Host.open(activity, "养护工程费用");
		settle();
		assertTrue(screen instanceof TouziTongjiFrament);
		String shown = Host.screen(screen.getView());
		assertTrue(shown, shown.contains("[示例施工单位] [150000] [90000] [60%]") && !shown.contains("示例监理单位"));
	}

	/** 云笔记 left before its delayed first refresh runs: nothing loads and nothing fails. */
	@Test
	public void cloudNotesLeftAtOnce() throws Exception {
		BasicActivity activity = Host.loggedIn();
		Host.open(activity, "云笔记");
		activity.onBackPressed();
		settle();
		assertTrue(Host.current(activity) instanceof MainFragment);
	}

	/** The texts of the home page once its cards have loaded. */
	private static String home(BasicActivity activity) throws Exception {
		settle();
		for (Fragment f : Host.current(activity).getChildFragmentManager().getFragments()) {
			if (f instanceof HomeFragment) {
				return Host.screen(f.getView());
			}
		}
		return "";
	}

	/** Lets the app's delayed work (auto refresh, dialogs) run and the server answer. */
	private static void settle() throws Exception {
		for (int i = 0; i < 4; i++) {
			ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
			Host.idle(400);
		}
	}

	/** Taps the given button of the latest dialog. */
	private static void confirm(String button) throws Exception {
		Dialog d = ShadowDialog.getLatestDialog();
		Host.find(d.getWindow().getDecorView(), button).performClick();
	}

	/** The texts of a list's rows, as its adapter draws them. */
	private static String rows(ListView list) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			sb.append(Host.screen(list.getAdapter().getView(i, null, list))).append(" | ");
		}
		return sb.toString();
	}

	/** The texts of a recycler's rows, as its adapter binds them. */
	@SuppressWarnings({"unchecked", "rawtypes"})
	private static String rows(RecyclerView list) {
		RecyclerView.Adapter adapter = list.getAdapter();
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < adapter.getItemCount(); i++) {
			RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(list.getContext()), adapter.getItemViewType(i));
			adapter.bindViewHolder(holder, i);
			sb.append(Host.screen(holder.itemView)).append(" | ");
		}
		return sb.toString();
	}
	/** Rows of a local table that match the condition. */
	private static int localRows(BasicActivity activity, String table, String where) {
		BasicTable t = new BasicTable(activity, table);
		t.open();
		try (Cursor c = t.select(where)) {
			return c.getCount();
		} finally {
			t.close();
		}
	}

	/** The first list under a screen. */
	private static ListView listIn(View v) {
		if (v instanceof ListView) {
			return (ListView) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				ListView l = listIn(((ViewGroup) v).getChildAt(i));
				if (l != null) {
					return l;
				}
			}
		}
		return null;
	}

	/** The y values of a chart's first data set. */
	private static List<Float> values(ChartData<?> data) throws Exception {
		java.lang.reflect.Field f = DataSet.class.getDeclaredField("mValues");
		f.setAccessible(true);
		List<Float> ys = new java.util.ArrayList<>();
		for (Object e : (List<?>) f.get(data.getDataSetByIndex(0))) {
			ys.add(((Entry) e).getY());
		}
		return ys;
	}

	/** 涵洞统计's rating pie names each count by its own rating: the first slice holds the 好 count. */
	@Test
	public void culvertRatingPieNamesItsCounts() throws Exception {
		BasicActivity activity = Host.loggedIn();
		Fragment screen = Host.open(activity, "涵洞统计");
		settle();
		java.lang.reflect.Field f = DataSet.class.getDeclaredField("mValues");
		f.setAccessible(true);
		List<?> slices = (List<?>) f.get(((PieChart) screen.getView().findViewById(R.id.piechart1)).getData().getDataSetByIndex(0));
		com.github.mikephil.charting.data.PieEntry good = (com.github.mikephil.charting.data.PieEntry) slices.get(0);
		com.github.mikephil.charting.data.PieEntry fair = (com.github.mikephil.charting.data.PieEntry) slices.get(1);
		assertEquals("好 " + (int) good.getY(), good.getLabel().replaceAll("\\s+", " "));
		assertEquals("较好 " + (int) fair.getY(), fair.getLabel().replaceAll("\\s+", " "));
	}

	/** 桥梁统计 draws one bar for a road name that two road ids carry, with the bridges of both. */
	@Test
	public void bridgeStatisticsJoinsARoadsRecords() throws Exception {
		StandIn.row("Original_zxql_qlgk", "xh", "xh", "QL-T004", "Road_id", "ROAD-0002", "lxmc", "示例高速", "lxfx", "上行方向", "zxzh", "4.5", "qlmc", "示例四号桥");
		try {
			BasicActivity activity = Host.loggedIn();
			Fragment screen = Host.open(activity, "桥梁统计");
			settle();
			ViewGroup roads = screen.getView().findViewById(R.id.layout_luxian);
			List<String> bars = new java.util.ArrayList<>();
			for (int i = 0; i < roads.getChildCount(); i++) {
				String bar = Host.screen(roads.getChildAt(i));
				if (bar.contains("[示例高速]")) {
					bars.add(bar);
				}
			}
			assertEquals(1, bars.size());
			assertTrue(bars.get(0), bars.get(0).contains("[4]"));
		} finally {
			StandIn.server().store().update("DELETE FROM Original_zxql_qlgk WHERE xh = 'QL-T004'");
		}
	}

	/** The up direction's chart axis reaches down to its lowest section value (PCI 84), not only to the average row's. */
	@Test
	public void roadRatingAxisFitsEverySection() throws Exception {
		BasicActivity activity = Host.loggedIn();
		Fragment screen = Host.open(activity, "道路状况评定");
		settle();
		((ViewGroup) screen.getView().findViewById(R.id.construction_content)).getChildAt(0).performClick();
		settle();
		LineChart up = Host.current(activity).getView().findViewById(R.id.barchart1_mqi_detaile_sx);
		java.lang.reflect.Field f = com.github.mikephil.charting.components.AxisBase.class.getDeclaredField("mAxisMinimum");
		f.setAccessible(true);
		float min = f.getFloat(up.getAxisLeft());
		assertTrue(String.valueOf(min), min <= 84f);
	}

	/** 经营情况汇总 by month, start month 12 and an earlier end month: the end moves back to 12 and the search runs. */
	@Test
	public void businessSummaryEndBeforeDecemberStart() throws Exception {
		BasicActivity activity = Host.loggedIn();
		View all = Host.open(activity, "经营情况汇总").getView();
		settle();
		all.findViewById(R.id.btn_menu).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		d.findViewById(R.id.rb_month).performClick();
		android.widget.Spinner start = d.findViewById(R.id.select_startmonth);
		android.widget.Spinner end = d.findViewById(R.id.select_endmonth);
		start.setSelection(11);
		settle();
		end.setSelection(5);
		settle();
		assertEquals(11, end.getSelectedItemPosition());
		confirm("确定");
		settle();
		assertEquals(12, JtJingyingallFragment.endmonth);
	}
}
