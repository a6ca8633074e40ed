package com.welberel.highway2.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.welberel.highway2.R;
import com.welberel.highway2.app.base.activity.BasicActivity;
import com.welberel.highway2.app.base.fragment.Messege_detail_Fragment;
import com.welberel.highway2.app.base.fragment.TaskRoadMaintainAddOrUpdateFragment;
import com.welberel.highway2.app.base.receiver.NotificationBroadcastReceiver;
import com.welberel.highway2.app.base.service.InputService;
import com.welberel.highway2.app.base.service.LoadingService;
import com.welberel.highway2.app.base.service.MQTTService;
import com.welberel.highway2.app.base.service.updateservice.AutoUpdateSoftwareService;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.DBCommon;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.data.db.BasicTable;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.data.util.Converter;
import com.welberel.highway2.app.feature.cheak.enforcelaw.carInspection.bo.SignInfo;
import com.welberel.highway2.app.feature.cheak.enforcelaw.carInspection.fragment.CarSignFragment;
import com.welberel.highway2.app.feature.common.login.PendingInfo;
import com.welberel.highway2.app.feature.common.setting.SoftWareInfoFragment;
import com.welberel.highway2.app.feature.constructuredata.GaosugailanFragment;
import com.welberel.highway2.app.feature.constructuredata.QueryBCTInfoDetaileFragment;
import com.welberel.highway2.app.feature.constructuredata.bridge.BrigeFindToSaoyisaoFragment;
import com.welberel.highway2.app.feature.constructuredata.bridge.BrigeFindToSaoyisaoFragmentPlus;
import com.welberel.highway2.app.feature.main.fragment.HomeFragment;
import com.welberel.highway2.app.feature.main.fragment.MainFragment;
import com.welberel.highway2.app.feature.main.fragment.ToolsFragment;
import com.welberel.highway2.app.feature.officework.chart.LocalDataListFragment;
import com.welberel.highway2.app.feature.tabulatedata.roaddynamic.RoadDynamicInfo;
import com.welberel.highway2.app.feature.transaction.conserve.njmaintainmanage.fragment.MaintianRecordManageFragment;
import com.welberel.highway2.app.feature.transaction.conserve.njmaintainmanage.fragment.MaintianSqManageFragment;
import com.welberel.highway2.app.feature.transaction.conserve.njmaintainmanage.fragment.ShoufangManageFragment;
import com.welberel.highway2.app.feature.transaction.conserve.njrwdmanage.fragment.NjRwdListFragment;
import com.welberel.highway2.app.util.SoftwareInfo;

import java.io.File;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.android.service.MqttService;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Jobs of the home group: the home's own paths (待办, 本地数据, 高速概览, 扫码) and the lists it leads to. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

	/** The home shows the pending work; the list opens the work order of a 任务单 row. */
	@Test
	public void pendingOrderOpensItsDetail() throws Exception {
		StandIn.row("T_Project_CYRWD_Master", "RWDID", "RWDID", "RWD-HOME-1", "RWDNumber", "RWD20240001", "XMName", "示例路面修补",
				"WXNR", "K12+300 坑槽修补", "RWDStateBit", "1", "NumLongitude", "104.06", "NumLatitude", "30.67",
				"CreateDate", "2024-05-01 09:00:00");
		// the to-do record as the app writes it (PendingInfo.toJson to /updateData)
		PendingInfo info = new PendingInfo();
		info.fromJson(new JSONObject().put("Id", "P-HOME-1").put("ReciveUserId", "A0000000-0000-0000-0000-000000000001")
				.put("ReciveOrgCode", "001").put("pContent", "请处理任务单RWD20240001").put("MsgId", "RWD-HOME-1").put("ModelName", "任务单")
				.put("State", 0).put("Createdate", "2024-05-01 09:00:00"));
		HttpURLConnection post = (HttpURLConnection) new URL(StandIn.server().url() + "/updateData").openConnection();
		post.setDoOutput(true);
		post.getOutputStream().write(info.toJson().toString().getBytes(StandardCharsets.UTF_8));
		post.getInputStream().close();

		BasicActivity activity = Host.loggedIn();
		View home = home(activity);
		View tip = null;
		for (int i = 0; i < 20 && tip == null; i++) {
			Host.idle(200);
			tip = Host.find(home, "待办事项");
		}
		assertNotNull(tip);
		// refreshed again, the home still shows the tip once
		String shown = Host.screen(home(activity));
		assertEquals(shown, shown.indexOf("[待办事项]"), shown.lastIndexOf("[待办事项]"));
		while (!tip.hasOnClickListeners()) {
			tip = (View) tip.getParent();
		}
		tip.performClick();
		Host.idle(1500);
		ListView list = activity.findViewById(R.id.lv_content);
		View row = row(list, "请处理任务单RWD20240001");
		assertNotNull(rows(list), row);
		row.performClick();
		Host.idle(1500);
		assertTrue(Host.current(activity) instanceof Messege_detail_Fragment);
		assertTrue(Host.screen(activity).contains("示例路面修补"));
	}

	/** 病害统计 lists the diseases the store holds; a row opens its detail. The 病害/灾害 cards open their statistics by organ. */
	@Test
	public void diseaseStatisticsListsAndOpens() throws Exception {
		StandIn.row("T_Project_BHDJ", "BHDJID", "BHDJID", "BH-HOME-1", "BHType", "路面", "BHName", "坑槽", "BHLYBS", "1",
				"LXName", "示例高速", "RoadID", "ROAD-0001", "LXDirection", "上行", "StartLocation", "12.3",
				"NumLongitude", "104.06", "NumLatitude", "30.67", "DJDatetime", "2024-05-02 10:00:00", "XDZTBS", "未下单",
				"WXZTBS", "未维修");
		BasicActivity activity = Host.loggedIn();
		Fragment f = Host.open(activity, "病害统计");
		Host.idle(1500);
		ListView list = listOf(activity);
		assertTrue(rows(list).contains("坑槽"));
		list.getAdapter().getView(0, null, list).performClick();
		Host.idle(1500);
		assertTrue(Host.current(activity) instanceof Messege_detail_Fragment);

		// the 病害 and 灾害 cards' counts open this year's statistics by organ (/getzhbhtjxin)
		String now = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
		for (String kind : new String[]{"1", "0"}) {
			unorderedRecord("BH-STAT-" + kind, kind, now);
		}
		activity = Host.loggedIn();
		card(home(activity), "RoadDiseaseTag").findViewById(R.id.wxd_lin).performClick();
		Host.idle(1500);
		String diseases = rows(listOf(activity));
		// a unit's row lists that unit's diseases
		String unit = rows(tapFirst(activity));
		activity = Host.loggedIn();
		card(home(activity), "RoadDisasterTag").findViewById(R.id.road_disaster_num).performClick();
		Host.idle(1500);
		String disasters = rows(listOf(activity));
		unit += rows(tapFirst(activity));
		StandIn.server().store().update("DELETE FROM T_Project_BHDJ WHERE BHDJID IN ('BH-STAT-1', 'BH-STAT-0')");
		assertEquals("[示例养护管理公司] [1] | ", diseases);
		assertEquals("[示例养护管理公司] [1] | ", disasters);
		String row = "[" + now + "] [路面:坑槽(1处)] [张三] [示例高速,上行,K12+300] [轻] [未下单] [未开始维修] [浏览] [回复] | [没有更多数据了] | ";
		assertEquals(row + row, unit);
	}

	/** 隐患点查询 lists the key-concern points on the user's roads. */
	@Test
	public void keyConcernPointsAreListed() throws Exception {
		StandIn.row("Original_GSGL_dtNote", "ID", "ID", "{NOTE-0001}", "FID", "ZDGZ-0001", "NoteContent", "坡面已挂网");
		StandIn.row("Original_GSGL_ZDGZ", "xh", "xh", "ZDGZ-0009", "mc", "他路边坡", "lx", "边坡", "lxmc", "他路", "Roadid", "ROAD-0009",
				"lxfx", "上行", "zh", "3.2", "sbdate", "2024-01-01");
		BasicActivity activity = Host.loggedIn();
		Fragment f = Host.open(activity, "隐患点查询");
		Host.idle(1500);
		ListView list = listOf(activity);
		assertTrue(rows(list).contains("示例高边坡"));
		// not another road's
		assertTrue(rows(list), !rows(list).contains("他路边坡"));
		list.getAdapter().getView(0, null, list).performClick();
		Host.idle(1500);
		assertTrue(Host.current(activity) instanceof Messege_detail_Fragment);
		// the point's replies (/zdgz/detail)
		assertTrue(Host.screen(activity), Host.screen(activity).contains("内容：坡面已挂网"));
	}

	/** Each example user's home cards count the stored rows; a tapped count opens its list. */
	@Test
	public void homeCardsCountTheStoredRows() throws Exception {
		BasicActivity activity = Host.loggedIn();
		View home = home(activity);
		assertEquals("[内江任务单] [1] [未下单] [3] [已下单未维修] [0] [立即处理]|[路况动态] [2] [正在发生] [1] [交通阻断]|[隐患点查询] [1] [隐患点]|[任务] [1] [我派发的] [1] [我接收的]|[1] [三类桥梁] [4] [管辖桥梁总数]|0.0,3.0,2.0,0.0,0.0,",
				cards(home, "NjRwdManageTag", "RoadDynamicTag", "HideenareaTag", "MyTaskTag", "BridgeTag") + pie(card(home, "ConstructionDynamicTag")));
		// the blocked roads' statistics (/lkzd OnlyCount 0)
		card(home, "RoadDynamicTag").findViewById(R.id.layout_road_dynamic_zuduan_num).performClick();
		Host.idle(1500);
		assertEquals("[示例高速] [1] | ", rows(listOf(activity)));
		// each count sits in the row that opens its list
		((View) card(home, "NjRwdManageTag").findViewById(R.id.wxd_num_txt).getParent()).performClick();
		Host.idle(1000);
		assertTrue(String.valueOf(Host.current(activity)), Host.current(activity) instanceof NjRwdListFragment);

		activity = Host.loggedIn("sgy");
		home = home(activity);
		assertEquals("[0] [1] [0]|[1] [0] [0]|[0] [0] [1]|[0] [三类桥梁] [1] [管辖桥梁总数]|[0] [三类隧道] [1] [管辖隧道总数] [隧\n道]|[0] [三类] [1] [管辖涵洞总数] [涵\n洞]|",
				cards(home, "MaintainRecordManageTag", "MaintainSqManageTag", "ShoufangManageTag", "BridgeTag", "CulvertTag", "TunnelTag"));
		((View) card(home, "MaintainRecordManageTag").findViewById(R.id.xdwwx_num_txt).getParent()).performClick();
		Host.idle(1000);
		assertTrue(Host.screen(activity), Host.current(activity) instanceof MaintianRecordManageFragment);
		activity.onBackPressed();
		Host.idle(500);
		((View) card(home, "MaintainSqManageTag").findViewById(R.id.wxd_num_txt).getParent()).performClick();
		Host.idle(1000);
		assertTrue(Host.screen(activity), Host.current(activity) instanceof MaintianSqManageFragment);
		activity.onBackPressed();
		Host.idle(500);
		((View) card(home, "ShoufangManageTag").findViewById(R.id.xdwwx_num_txt).getParent()).performClick();
		Host.idle(1000);
		assertTrue(Host.screen(activity), Host.current(activity) instanceof ShoufangManageFragment);

		home = home(Host.loggedIn("zfuser"));
		assertEquals("[突发事件] [1] [已上报] [1] [已完成]|", cards(home, "Tufatag"));
		// zfuser's 执法检查 card: the user's hidden dangers, those not yet sent and not yet inspected (dpcheck/general)
		View dangers = card(home, "Yinhuantag");
		assertEquals("1 1 1", ((android.widget.TextView) dangers.findViewById(R.id.tv_all)).getText() + " "
				+ ((android.widget.TextView) dangers.findViewById(R.id.tv_weisongda)).getText() + " " + ((android.widget.TextView) dangers.findViewById(R.id.tv_weiyanshou)).getText());
	}

	/** 路况采集 saves a road condition for upload; 路况动态 lists the stored ones and opens one. */
	@Test
	public void roadDynamicSavedAndListed() throws Exception {
		StandIn.row("T_Project_LKDT", "ID", "ID", "LKDT-HOME-1", "LXMC", "示例高速", "RoadID", "ROAD-0001", "lxfx", "上行",
				"ZH", "12.5", "BT", "K12+500 交通事故", "NR", "两车追尾，占用行车道", "FBSJ", "2024-05-04 08:30", "zdlx", "阻断",
				"UserName", "管理员", "NumLongitude", "104.08", "NumLatitude", "30.68");

		BasicActivity activity = Host.loggedIn();
		saveRoadDynamic(activity, "路面积水");
		assertEquals(0, uploadState(activity, RoadDynamicInfo.TABLE_NAME, "BT='路面积水'"));
		Host.open(activity, "路况动态");
		Host.idle(1500);
		ListView list = listOf(activity);
		assertTrue(rows(list).contains("K12+500 交通事故"));
		row(list, "K12+500 交通事故").performClick();
		Host.idle(1500);
		assertTrue(Host.current(activity) instanceof Messege_detail_Fragment);
		assertTrue(Host.screen(activity).contains("两车追尾"));
	}

	/** A road condition left unsent shows on the home card; the local list reopens it and marks it for upload. */
	@Test
	public void localDataReopensAndUploads() throws Exception {
		BasicActivity activity = Host.loggedIn();
		saveRoadDynamic(activity, "边沟堵塞");
		View home = home(activity);
		View card = null;
		for (int i = 0; i < 20 && card == null; i++) {
			Host.idle(200);
			card = Host.find(home, "本地未上传数据：" + uploadCount(activity) + "条");
		}
		while (!card.hasOnClickListeners()) {
			card = (View) card.getParent();
		}
		card.performClick();
		Host.idle(800);
		assertTrue(Host.current(activity) instanceof LocalDataListFragment);
		View row = Host.find(Host.current(activity).getView(), "边沟堵塞");
		while (!row.hasOnClickListeners()) {
			row = (View) row.getParent();
		}
		row.performClick();
		Host.idle(800);
		assertTrue(Host.current(activity) instanceof TaskRoadMaintainAddOrUpdateFragment);
		assertEquals("边沟堵塞", ((EditText) Host.current(activity).getView().findViewById(R.id.et_title)).getText().toString());
		activity.onBackPressed();
		Host.idle(500);
		View list = Host.current(activity).getView();
		row = Host.find(list, "边沟堵塞");
		while (row.findViewById(R.id.checkBox1) == null) {
			row = (View) row.getParent();
		}
		((CheckBox) row.findViewById(R.id.checkBox1)).setChecked(true);
		shadowOf(activity.getApplication()).clearStartedServices();
		list.findViewById(R.id.upload).performClick();
		Host.idle(300);
		assertEquals(1, uploadState(activity, RoadDynamicInfo.TABLE_NAME, "BT='边沟堵塞'"));
		Intent started = started(activity, AutoUpdateSoftwareService.class);
		assertNotNull(started);
		assertEquals(3, started.getIntExtra("Intent_Type_Code", 0));
	}

	/** An unsent transport check reopens from the local list; 保存 keeps it and goes back to the list. */
	@Test
	public void localTransportCheckReopensAndSaves() throws Exception {
		BasicActivity activity = Host.loggedIn();
		SignInfo sign = new SignInfo();
		sign.setCarId("CAR-0001");
		sign.setDriverId("DRIVER-0001");
		sign.setSignType("0");
		sign.setSignAddr("示例收费站");
		sign.setUploadState(0);
		BasicTable table = new BasicTable(activity, SignInfo.TABLE_NAME);
		table.open();
		table.insert(sign);
		table.close();
		View home = home(activity);
		View card = null;
		for (int i = 0; i < 20 && card == null; i++) {
			Host.idle(200);
			card = Host.first(home, v -> v instanceof TextView && String.valueOf(((TextView) v).getText()).startsWith("本地未上传数据："));
		}
		assertNotNull(Host.screen(activity), card);
		while (!card.hasOnClickListeners()) {
			card = (View) card.getParent();
		}
		card.performClick();
		Host.idle(800);
		View row = Host.find(Host.current(activity).getView(), "示例收费站");
		while (!row.hasOnClickListeners()) {
			row = (View) row.getParent();
		}
		row.performClick();
		Host.idle(800);
		assertTrue(String.valueOf(Host.current(activity)), Host.current(activity) instanceof CarSignFragment);
		Host.current(activity).getView().findViewById(R.id.save).performClick();
		Host.idle(500);
		assertTrue(String.valueOf(Host.current(activity)), Host.current(activity) instanceof LocalDataListFragment);
		assertEquals(0, uploadState(activity, SignInfo.TABLE_NAME, "SignAddr='示例收费站'"));
	}

	/** The home search lists the roads; a road opens its overview. */
	@Test
	public void routeOverview() throws Exception {
		BasicActivity activity = Host.loggedIn();
		home(activity).findViewById(R.id.searchEdit).performClick();
		Host.idle(800);
		ListView roads = activity.findViewById(R.id.lv_xuanlu);
		for (int i = 0; i < roads.getAdapter().getCount(); i++) {
			if (Host.screen(roads.getAdapter().getView(i, null, roads)).contains("示例高速")) {
				roads.performItemClick(null, i, i);
			}
		}
		Host.idle(1500);
		assertTrue(Host.current(activity) instanceof GaosugailanFragment);
		assertTrue(Host.screen(activity), Host.screen(activity).contains("计划：1200") && Host.screen(activity).contains("完成：780"));
	}

	/** The home's refresh answered while its search is open (the one request provider answers the screen shown): the road
	 * the list shows opens its overview. */
	@Test
	public void routeSearchTakesTheHomesAnswer() throws Exception {
		BasicActivity activity = Host.loggedIn();
		View home = home(activity);
		home.findViewById(R.id.searchEdit).performClick();
		Host.idle(800);
		ListView roads = activity.findViewById(R.id.lv_xuanlu);
		draw(roads);
		SmartRefreshLayout refresh = home.findViewById(R.id.home_main_refreshLayout);
		Field listener = SmartRefreshLayout.class.getDeclaredField("mRefreshListener");
		listener.setAccessible(true);
		((OnRefreshListener) listener.get(refresh)).onRefresh(refresh);
		Host.idle(1500);
		draw(roads);
		View row = Host.find(roads, "示例高速");
		roads.performItemClick(row, roads.getPositionForView(row), 0);
		Host.idle(1500);
		assertTrue(String.valueOf(Host.current(activity)), Host.current(activity) instanceof GaosugailanFragment);
	}

	private static void draw(View v) {
		v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		v.layout(0, 0, 1080, 1920);
	}

	/** The scanner's result (request 11003) opens the bridge card (with its stored checks) for a bridge code, the culvert/tunnel card
	 * for another structure (a tunnel's with its routine checks), and nothing for a code that is no structure's. */
	@Test
	public void scannedCodeOpensItsStructure() throws Exception {
		BasicActivity activity = Host.loggedIn();
		scan(activity, "http://127.0.0.1/ewm?type=brige&id=QL-S001");
		assertTrue(Host.current(activity) instanceof BrigeFindToSaoyisaoFragmentPlus);
		assertEquals("QL-S001", Host.current(activity).getArguments().getString("code"));
		// its law-enforcement unit (/bct/detail) and its stored periodic check (/getbridgedqcheckforphonemasterall)
		Host.idle(1000);
		assertTrue(Host.screen(activity), Host.screen(activity).contains("[示例执法大队]"));
		assertEquals(1, ((RecyclerView) activity.findViewById(R.id.dqjc_lin_plus)).getAdapter().getItemCount());
		// 经常检查's list shows its stored check (/bctCheck)
		Host.current(activity).getView().findViewById(R.id.main_search_road_img).performClick();
		Host.idle(1000);
		String checks = rows(Host.current(activity).getView().findViewById(R.id.lv_content));
		assertTrue(checks, checks.contains("检查日期：2024-05-06 09:00-李四"));
		activity.onBackPressed();
		Host.idle(300);
		// 详情 opens the bridge's detail
		((View) Host.find(Host.current(activity).getView(), "详情").getParent()).performClick();
		Host.idle(500);
		assertTrue(String.valueOf(Host.current(activity)), Host.current(activity) instanceof QueryBCTInfoDetaileFragment);
		// 桥梁检查记录 lists the same check
		Host.current(activity).getView().findViewById(R.id.btn_query).performClick();
		Host.idle(1000);
		ExpandableListView checkList = Host.current(activity).getView().findViewById(R.id.lv_content);
		checks = rows(checkList);
		assertTrue(checks, checks.contains("检查日期：2024-05-06 09:00-李四"));
		// a checked part opens its item (/bctCheck/detail)
		checkList.expandGroup(0);
		checkList.performItemClick(null, checkList.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0)), 0);
		Host.idle(1000);
		assertTrue(Host.screen(activity), Host.screen(activity).contains("[部件名称]") && Host.screen(activity).contains("[伸缩缝]"));
		activity.onBackPressed();
		Host.idle(300);
		activity.onBackPressed();
		Host.idle(300);
		activity.onBackPressed();
		Host.idle(300);
		activity.onBackPressed();
		Host.idle(500);
		scan(activity, "http://127.0.0.1/ewm?type=culvert&id=HD-0001");
		assertTrue(Host.current(activity) instanceof BrigeFindToSaoyisaoFragment);
		assertEquals("HD-0001", Host.current(activity).getArguments().getString("code"));
		activity.onBackPressed();
		Host.idle(500);
		// a tunnel's card lists its routine checks (经常检查 by SDID, Checker)
		StandIn.server().store().update("INSERT INTO T_Tunnel_OftenCheck_Master (SDID, CheckDate, Checker) VALUES ('SD-S001', '2024-05-01', '王检查')");
		scan(activity, "http://127.0.0.1/ewm?type=tunnel&id=SD-S001");
		assertEquals(1, ((RecyclerView) activity.findViewById(R.id.jcjc_lin)).getAdapter().getItemCount());
		activity.onBackPressed();
		Host.idle(500);
		scan(activity, "QL-0001");
		assertTrue(Host.current(activity) instanceof MainFragment);
		assertEquals("二维码不能识别，请重新扫描!", ShadowToast.getTextOfLatestToast());
	}

	/** 软件信息 → 检测新版本 finds the newer build /update/3 names; 下载 starts the download service, which fetches
	 * the package and opens its installation; the download notification's tap installs it as well. */
	@Test
	public void newerVersionIsDownloadedAndInstalled() throws Exception {
		byte[] apk = {'P', 'K', 3, 4, 9, 9, 9};
		StandIn.newerBuild(apk);
		BasicActivity activity = Host.loggedIn();
		shadowOf(activity.getApplication()).clearStartedServices();
		View tab = Host.find(activity.findViewById(R.id.btc_main_tablayout), "我的");
		while (!tab.hasOnClickListeners()) {
			tab = (View) tab.getParent();
		}
		tab.performClick();
		Host.idle(500);
		ListView items = page(activity, ToolsFragment.class).getView().findViewById(R.id.lv_items);
		for (int i = 0; i < items.getAdapter().getCount(); i++) {
			if (String.valueOf(items.getAdapter().getItem(i)).contains("title=软件信息")) {
				items.performItemClick(null, i, i);
			}
		}
		Host.idle(500);
		assertTrue(Host.current(activity) instanceof SoftWareInfoFragment);
		// 自动下载安装包: 从不 (the service then waits for the user's 下载)
		GlobalData.getInstance().saveAuotDownApkFile(1);
		Host.current(activity).getView().findViewById(R.id.software_check_version_lin).performClick();
		Host.idle(1500);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("发现新版本，是否下载更新？", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Host.idle(300);
		Intent start = started(activity, LoadingService.class);
		assertNotNull(start);

		ServiceController<LoadingService> service = Robolectric.buildService(LoadingService.class, start).create().startCommand(0, 1);
		File downloaded = new File(Constants.NEW_VERSION_SOFTWARE_DIR, "999.apk");
		Intent install = null;
		for (int i = 0; i < 60 && install == null; i++) {
			Host.idle(200);
			install = shadowOf(activity.getApplication()).getNextStartedActivity();
		}
		assertNotNull(install);
		// the installer reads the package through the app's FileProvider (a file:// address fails from Android 7)
		assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
		assertEquals(androidx.core.content.FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", downloaded), install.getData());
		assertArrayEquals(apk, Files.readAllBytes(downloaded.toPath()));
		service.destroy();
		// a tap on the download's notification installs the same file again
		new NotificationBroadcastReceiver().onReceive(activity, new Intent(activity, NotificationBroadcastReceiver.class).setAction("notification_clicked"));
		assertEquals(install.getData(), shadowOf(activity.getApplication()).getNextStartedActivity().getData());
	}

	/** The update service's version check (type code 4, the app's package as the login registers it) asks
	 * /Highway.txt and announces the server's version to the app's update receiver. */
	@Test
	public void selfUpdateCheckAnnouncesTheServersVersion() throws Exception {
		StandIn.server().store().update("UPDATE T_Sys_AppVersion SET versioncode = 999, versionname = '9.9.9'");
		BasicActivity activity = Host.loggedIn();
		SoftwareInfo info = new SoftwareInfo();
		info.setFileSavePath(Constants.NEW_VERSION_SOFTWARE_DIR.toString());
		info.setPackageName(activity.getPackageName());
		info.setVersionCheckingURL(ServerInfo.SOFTWARE_UPDATE_CHECKING_URL);
		Bundle extras = Converter.toBundle(info);
		extras.putInt(AutoUpdateSoftwareService.INTENT_TYPE_CODE, AutoUpdateSoftwareService.INTENT_TYPE_CHECK_LAST_SOFTWARE_VERSION);
		ServiceController<AutoUpdateSoftwareService> service = Robolectric.buildService(AutoUpdateSoftwareService.class,
				new Intent(activity, AutoUpdateSoftwareService.class).putExtras(extras)).create().startCommand(0, 1);
		Host.idle(500);
		assertEquals("V9.9.9-999", ServerInfo.LAST_UPDATE_RESULT_MSG);
		service.destroy();
	}

	/** A "startService" broadcast (as connectivity, power and boot ones) brings the background services back. */
	@Test
	public void keepAliveRestartsTheServices() throws Exception {
		BasicActivity activity = Host.loggedIn();
		shadowOf(activity.getApplication()).clearStartedServices();
		activity.sendBroadcast(new Intent("startService"));
		Host.idle(300);
		assertNotNull(started(activity, InputService.class));
		shadowOf(activity.getApplication()).clearStartedServices();
		activity.sendBroadcast(new Intent("startService"));
		Host.idle(300);
		assertNotNull(started(activity, MQTTService.class));
		shadowOf(activity.getApplication()).clearStartedServices();
		activity.sendBroadcast(new Intent("startService"));
		Host.idle(300);
		assertNotNull(started(activity, AutoUpdateSoftwareService.class));
	}

	/** A group chat message pushed to the app (there is no broker here: the message goes to the callback the
	 * MQTT service gave its client) is kept in Tulian_Chart_msg and shown as a notification. */
	@Test
	public void pushedChatMessageIsKeptAndNotified() throws Exception {
		BasicActivity activity = Host.loggedIn();
		// the Paho client binds the library's own service (Robolectric hands its binder over only when told)
		Intent paho = new Intent(activity.getApplication(), MqttService.class);
		shadowOf(activity.getApplication()).setComponentNameAndServiceForBindServiceForIntent(paho,
				new ComponentName(activity.getApplication(), MqttService.class), Robolectric.setupService(MqttService.class).onBind(paho));
		ServiceController<MQTTService> service = Robolectric.buildService(MQTTService.class).create().startCommand(0, 1);
		Field clientField = MQTTService.class.getDeclaredField("mqttClient");
		clientField.setAccessible(true);
		Field callbackField = MqttAndroidClient.class.getDeclaredField("callback");
		callbackField.setAccessible(true);
		MqttCallback callback = null;
		for (int i = 0; i < 50 && callback == null; i++) {
			Host.idle(100);
			Object client = clientField.get(service.get());
			callback = client == null ? null : (MqttCallback) callbackField.get(client);
		}
		assertNotNull(callback);
		String message = new JSONObject().put("msgid", "MSG-HOME-1").put("sendUserID", "U-0002").put("sendUserName", "李四")
				.put("toUserID", "").put("groupID", "GROUP-0001").put("groupName", "示例养护群").put("msgType", "0").put("msgState", "0")
				.put("msgContent", "K12+300 有落石").put("sendTime", "2024-05-06 10:00:00").toString();
		callback.messageArrived("GROUP0001", new MqttMessage(message.getBytes("UTF-8")));
		for (int i = 0; i < 40 && uploadState(activity, "Tulian_Chart_msg", "msgid='MSG-HOME-1'") != 3; i++) {
			Host.idle(100);
		}
		assertEquals(3, uploadState(activity, "Tulian_Chart_msg", "msgid='MSG-HOME-1'"));
		String texts = notified(activity, "收到1条消息");
		assertTrue(texts, texts.contains("收到1条消息"));
		// a message of a kind with no screen of its own (MType 1) is shown as a plain notification
		message = new JSONObject().put("MType", "1").put("MsgType", "1").put("MsgId", "MSG-HOME-2").put("Message", "K15+000 路面清扫完成").toString();
		callback.messageArrived("U0001", new MqttMessage(message.getBytes("UTF-8")));
		texts = notified(activity, "K15+000 路面清扫完成");
		assertTrue(texts, texts.contains("K15+000 路面清扫完成"));
		service.destroy();
	}

	/** The texts of the notifications shown, once one holds the text (or after 2 s). */
	private static String notified(BasicActivity activity, String text) throws InterruptedException {
		NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		String texts = "";
		for (int i = 0; i < 20 && !texts.contains(text); i++) {
			Host.idle(100);
			texts = "";
			for (Notification n : shadowOf(nm).getAllNotifications()) {
				texts += n.extras.getCharSequence(Notification.EXTRA_TEXT) + "|";
			}
		}
		return texts;
	}

	/** The input service connects to the socket host the login gave (here a listener on this machine) and
	 * passes on what the screens broadcast to it. */
	@Test
	public void inputServiceSendsToTheSocketHost() throws Exception {
		BasicActivity activity = Host.loggedIn();
		try (ServerSocket host = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			host.setSoTimeout(10000);
			GlobalData.getInstance().setSocketPort(host.getLocalPort());
			ServiceController<InputService> service = Robolectric.buildService(InputService.class).create().startCommand(0, 1);
			try (Socket peer = host.accept()) {
				Host.idle(300);
				activity.sendBroadcast(new Intent("InputService.SENDMSG").putExtra("msg", "{\"Action\":\"3\",\"JD\":104.0}".getBytes("UTF-8")));
				Host.idle(300);
				peer.setSoTimeout(5000);
				StringBuilder got = new StringBuilder();
				byte[] buffer = new byte[4096];
				while (got.indexOf("{\"Action\":\"3\",\"JD\":104.0}") < 0) {
					int n = peer.getInputStream().read(buffer);
					if (n < 0) {
						break;
					}
					got.append(new String(buffer, 0, n, "UTF-8"));
				}
				assertTrue(got.toString(), got.indexOf("{\"Action\":\"3\",\"JD\":104.0}") >= 0);
			}
			service.destroy();
		}
	}

	/** The first view of the named card class under v. */
	private static View card(View v, String c) {
		if (v.getClass().getSimpleName().equals(c)) {
			return v;
		}
		for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
			View f = card(((android.view.ViewGroup) v).getChildAt(i), c);
			if (f != null) {
				return f;
			}
		}
		return null;
	}

	/** The texts of the named cards, each followed by '|'. */
	private static String cards(View home, String... names) {
		StringBuilder sb = new StringBuilder();
		for (String n : names) {
			sb.append(Host.screen(card(home, n))).append('|');
		}
		return sb.toString();
	}

	/** The values of a card's pie (施工查询: A, B, C 级, 涉路, 其他). */
	private static String pie(View card) throws Exception {
		Field values = DataSet.class.getDeclaredField("mValues");
		values.setAccessible(true);
		StringBuilder sb = new StringBuilder();
		for (Object e : (java.util.List<?>) values.get(((PieChart) find(card, PieChart.class)).getData().getDataSetByIndex(0))) {
			sb.append(((Entry) e).getY()).append(',');
		}
		return sb.toString();
	}

	/** The scanner's answer as the home receives it. */
	private static void scan(BasicActivity activity, String code) throws Exception {
		Intent data = new Intent();
		data.putExtra("result", code);
		((HomeFragment) page(activity, HomeFragment.class)).onActivityResult(11003, Activity.RESULT_OK, data);
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		Host.idle(500);
	}

	/** The first start of the given service since the list was cleared, or null. */
	private static Intent started(BasicActivity activity, Class<?> service) {
		for (Intent i = shadowOf(activity.getApplication()).getNextStartedService(); i != null;
				i = shadowOf(activity.getApplication()).getNextStartedService()) {
			if (service.getName().equals(i.getComponent().getClassName())) {
				return i;
			}
		}
		return null;
	}

	/** The rows of the local tables still waiting (UploadState 0), as the home counts them. */
	private static int uploadCount(BasicActivity activity) {
		int n = 0;
		for (String name : DBCommon.TableName_UploadObjectShowClass_Mapping.keySet()) {
			BasicTable table = new BasicTable(activity, name);
			if (table.open()) {
				try (Cursor c = table.select("UploadState=0")) {
					n += c.getCount();
				} catch (Exception e) {
					// a table this database does not have
				} finally {
					table.close();
				}
			}
		}
		return n;
	}

	private static int uploadState(BasicActivity activity, String tableName, String where) {
		BasicTable table = new BasicTable(activity, tableName);
		table.open();
		try (Cursor c = table.select(where)) {
			return c.moveToFirst() ? c.getInt(c.getColumnIndex("UploadState")) : -1;
		} finally {
			table.close();
		}
	}

	/** The home page after the user pulls it down to refresh (the refresh layout hands the pull to the home's listener). */
	private static View home(BasicActivity activity) throws Exception {
		View home = page(activity, HomeFragment.class).getView();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		SmartRefreshLayout refresh = home.findViewById(R.id.home_main_refreshLayout);
		Field listener = SmartRefreshLayout.class.getDeclaredField("mRefreshListener");
		listener.setAccessible(true);
		((OnRefreshListener) listener.get(refresh)).onRefresh(refresh);
		Host.idle(1500);
		return home;
	}

	/** 路况采集 as the user fills it: title, content, stake and the first cause; 保存 keeps it for upload. */
	private static void saveRoadDynamic(BasicActivity activity, String title) throws Exception {
		View form = Host.open(activity, "路况采集").getView();
		((EditText) form.findViewById(R.id.et_title)).setText(title);
		((EditText) form.findViewById(R.id.et_content)).setText("K12+300 " + title);
		((EditText) form.findViewById(R.id.et_stack)).setText("12.3");
		Host.idle(500);
		((Spinner) form.findViewById(R.id.zd_tfx_big_type)).setSelection(1);
		Host.idle(500);
		form.findViewById(R.id.save).performClick();
		Host.idle(500);
		while (!(Host.current(activity) instanceof MainFragment)) {
			activity.onBackPressed();
			Host.idle(300);
		}
	}

	private static Fragment page(BasicActivity activity, Class<? extends Fragment> c) {
		for (Fragment f : ((MainFragment) Host.current(activity)).getChildFragmentManager().getFragments()) {
			if (c.isInstance(f)) {
				return f;
			}
		}
		throw new AssertionError("no page " + c.getSimpleName());
	}

	private static ListView listOf(BasicActivity activity) {
		return (ListView) find(Host.current(activity).getView(), ListView.class);
	}

	/** The list a tap on the current list's first row opens. */
	private static ListView tapFirst(BasicActivity activity) throws Exception {
		ListView list = listOf(activity);
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		Host.idle(1500);
		return listOf(activity);
	}

	private static View find(View v, Class<?> c) {
		if (c.isInstance(v) && v.getVisibility() == View.VISIBLE) {
			return v;
		}
		if (v instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				View f = find(((android.view.ViewGroup) v).getChildAt(i), c);
				if (f != null) {
					return f;
				}
			}
		}
		return null;
	}

	/** The row of a list (as its adapter draws it) that shows the text. */
	private static View row(ListView list, String text) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (Host.screen(row).contains(text)) {
				return row;
			}
		}
		return null;
	}

	/** Stores a not yet ordered record of organ 001, registered at now: BHLYBS "1" a 病害, "0" a 灾害. */
	private static void unorderedRecord(String id, String kind, String now) throws Exception {
		StandIn.row("T_Project_BHDJ", "BHDJID", "BHDJID", id, "BHLYBS", kind, "XDZTBS", "未下单", "WXZTBS", "未开始维修",
				"OrgStrucCode", "001", "DJDatetime", now, "BHName", "坑槽", "StartLocation", "12.3", "NumLongitude", "104.06", "NumLatitude", "30.67",
				"BHType", "路面", "BHNumber", "1", "Unit", "处", "DJPerson", "张三", "LXName", "示例高速", "LXDirection", "上行");
	}

	private static String rows(ListView list) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			sb.append(Host.screen(list.getAdapter().getView(i, null, list))).append(" | ");
		}
		return sb.toString();
	}

	/** The 灾害 card's statistics by organ keep the units whose name holds the text typed in the search box. */
	@Test
	public void disasterStatisticsSearchFindsUnit() throws Exception {
		String now = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
		unorderedRecord("BH-FIND-0", "0", now);
		BasicActivity activity = Host.loggedIn();
		card(home(activity), "RoadDisasterTag").findViewById(R.id.road_disaster_num).performClick();
		Host.idle(1500);
		((EditText) Host.current(activity).getView().findViewById(R.id.searchEdit_dynamic)).setText("养护");
		String found = rows(listOf(activity));
		StandIn.server().store().update("DELETE FROM T_Project_BHDJ WHERE BHDJID = 'BH-FIND-0'");
		assertEquals("[示例养护管理公司] [1] | ", found);
	}

	/** The 病害 card's statistics by organ list their units again, and only them, once the search box is cleared. */
	@Test
	public void diseaseStatisticsClearedSearchListsUnits() throws Exception {
		String now = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
		unorderedRecord("BH-FIND-1", "1", now);
		BasicActivity activity = Host.loggedIn();
		card(home(activity), "RoadDiseaseTag").findViewById(R.id.wxd_lin).performClick();
		Host.idle(1500);
		EditText search = Host.current(activity).getView().findViewById(R.id.searchEdit_dynamic);
		search.setText("养护");
		search.setText("");
		String listed = rows(listOf(activity));
		StandIn.server().store().update("DELETE FROM T_Project_BHDJ WHERE BHDJID = 'BH-FIND-1'");
		assertEquals("[示例养护管理公司] [1] | ", listed);
	}
}
