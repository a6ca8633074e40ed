package com.welberel.highway2.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.activity.BasicActivity;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.data.db.DatabaseManager;
import com.welberel.highway2.app.feature.common.login.LoginSettingsFragment;
import com.welberel.highway2.app.feature.constructuredata.bridge.QueryBridgeInfoListFragment;
import com.welberel.highway2.app.feature.main.fragment.ComplexQueryFragment;
import com.welberel.highway2.app.feature.main.fragment.HomeFragment;
import com.welberel.highway2.app.feature.main.fragment.ToolsFragment;
import com.welberel.highway2.app.feature.common.model.TulianSys_UserModel;
import com.welberel.highway2.app.feature.tabulatedata.mqi.QueryMQIInfoListFragment;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The main screen's tabs 首页, 查询 and 我的, tapped as a user would after a real login. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

	/** The home refreshes itself over the user's modules: the my-modules bar, ending with 全部 (the module center). */
	@Test
	public void homeRefreshesTheModulesBar() throws Exception {
		BasicActivity activity = Host.loggedIn();
		View home = page(activity, HomeFragment.class).getView();
		// the home refreshes itself after 200 ms (SmartRefreshLayout.autoRefresh): the clock moves on
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		Host.idle(1000);
		Adapter bars = ((GridView) home.findViewById(R.id.home_my_model_bars)).getAdapter();
		assertEquals("全部", ((TulianSys_UserModel) bars.getItem(bars.getCount() - 1)).getModelName());
	}

	/** A bridge photo's thumbnail, loaded through the disk cache, is cut to the thumbnail's width and height (80 wide, 60 high). */
	@Test
	public void bridgeThumbnailKeepsItsWidthAndHeight() throws Exception {
		BasicActivity activity = Host.loggedIn();
		android.graphics.Bitmap photo = android.graphics.Bitmap.createBitmap(400, 300, android.graphics.Bitmap.Config.ARGB_8888);
		java.io.ByteArrayOutputStream jpg = new java.io.ByteArrayOutputStream();
		photo.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, jpg);
		java.net.HttpURLConnection upload = (java.net.HttpURLConnection) new java.net.URL(StandIn.server().url() + "/upLoadAttachment/bridge_photo.jpg").openConnection();
		upload.setDoOutput(true);
		upload.getOutputStream().write(jpg.toByteArray());
		upload.getInputStream().close();
		android.widget.ImageView thumb = new android.widget.ImageView(activity);
		new com.welberel.highway2.app.util.lazydownload.LazyImageCacheLoader(activity, thumb, 80, 60, true,
				new com.welberel.highway2.app.util.cache.DiskLruCacheUtil(activity, "bridge_thumbs"), null).execute(StandIn.server().url() + "/upload/bridge_photo.jpg");
		for (int i = 0; i < 30 && !(thumb.getDrawable() instanceof android.graphics.drawable.BitmapDrawable); i++) {
			Host.idle(100);
		}
		android.graphics.Bitmap shown = ((android.graphics.drawable.BitmapDrawable) thumb.getDrawable()).getBitmap();
		assertEquals("80x60", shown.getWidth() + "x" + shown.getHeight());
	}

	/** 查询 → 桥梁: the query by name sends /ql and lists the bridge the store holds; 隧道 the same by /sd; → MQI lists the road's rated sections;
	 * a bridge row opens its card. */
	@Test
	public void bridgeQueryListsTheStoredBridge() throws Exception {
		// a bridge as the structure registration uploads it (CommonUploadTask, 桥梁)
		StandIn.row("Original_zxql_qlgk", "xh", "xh", "QL-0001", "Road_id", "ROAD-0001", "lxmc", "G0001", "lxfx", "上行方向",
				"zxzh", "12.5", "qlmc", "示例大桥", "qldm", "APP_JGW", "lxdm", "G0001");

		BasicActivity activity = Host.loggedIn();
		tab(activity, "查询");
		View query = page(activity, ComplexQueryFragment.class).getView();
		query.findViewById(R.id.ti_bridge).performClick();
		Host.idle(300);
		((EditText) query.findViewById(R.id.et_bridge_name)).setText("大桥");
		query.findViewById(R.id.btn_start_query).performClick();
		Host.idle(1500);
		assertTrue(Host.current(activity) instanceof QueryBridgeInfoListFragment);
		String rows = rows(activity.findViewById(R.id.lv_content));
		assertTrue(rows, rows.contains("(示例大桥)") && rows.contains("G0001，上行方向，12.5"));
		// its row opens the bridge card, filled from the stored bridge (/CommList)
		ListView bridges = activity.findViewById(R.id.lv_content);
		bridges.getAdapter().getView(bridges.getHeaderViewsCount(), null, bridges).performClick();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		Host.idle(1500);
		String card = Host.screen(activity);
		assertTrue(card, card.contains("路线名称:G0001") && card.contains("中心桩号:K12+500"));
		// 经常检查 sits in its row, whose tap tells that the list is retired
		((View) Host.find(Host.current(activity).getView(), "经常检查").getParent()).performClick();
		Host.idle(300);
		assertTrue(Host.screen(ShadowDialog.getLatestDialog()).contains("该功能已停用"));
		ShadowDialog.getLatestDialog().dismiss();
		activity.onBackPressed();
		Host.idle(300);
		activity.onBackPressed();
		query.findViewById(R.id.ti_tunnel).performClick();
		Host.idle(300);
		View tunnels = ((ViewGroup) query.findViewById(R.id.workspace_screen)).getChildAt(1);
		((EditText) tunnels.findViewById(R.id.et_tunnel_name)).setText("二号");
		((EditText) tunnels.findViewById(R.id.et_center_stack)).setText("K52+000");
		tunnels.findViewById(R.id.btn_start_query).performClick();
		Host.idle(1500);
		rows = rows(activity.findViewById(R.id.lv_content));
		assertTrue(rows, rows.contains("示例二号隧道") && rows.contains("(短隧道)") && !rows.contains("示例一号隧道"));
		// its row opens the tunnel's detail, whose 隧道检查记录 lists its stored check (/bctCheck)
		ListView found = Host.current(activity).getView().findViewById(R.id.lv_content);
		found.performItemClick(null, found.getHeaderViewsCount(), 0);
		Host.idle(1000);
		Host.current(activity).getView().findViewById(R.id.btn_query).performClick();
		Host.idle(1000);
		rows = rows(Host.current(activity).getView().findViewById(R.id.lv_content));
		assertTrue(rows, rows.contains("检查日期：2024-05-07 10:00-王五"));
		activity.onBackPressed();
		Host.idle(300);
		activity.onBackPressed();
		Host.idle(300);
		// the MQI tab asks for the year and lists that year's rated sections of the road (/chk_mqi)
		StandIn.server().store().update("INSERT INTO T_MQI_PD (ID, RoadID, nd, fx, qdzh, zdzh, MQI, PQI, PCI, RDI, RQI)"
				+ " VALUES ('MQI-T001', 'ROAD-0001', 2020, '上行方向', 12, 13, 85, 84, 83, 86, 82)");
		activity.onBackPressed();
		Host.idle(300);
		query.findViewById(R.id.ti_zhiping).performClick();
		Host.idle(300);
		View mqi = ((ViewGroup) query.findViewById(R.id.workspace_screen)).getChildAt(3);
		((EditText) mqi.findViewById(R.id.et_years)).setText("2020");
		mqi.findViewById(R.id.btn_start_query).performClick();
		Host.idle(1500);
		assertTrue(String.valueOf(Host.current(activity)), Host.current(activity) instanceof QueryMQIInfoListFragment);
		rows = rows(activity.findViewById(R.id.lv_content));
		assertTrue(rows, rows.contains("起点里程：12.0") && rows.contains("[85.0]"));
	}

	/** 我的 lists the settings; 登录设置 opens the login settings, 退出 asks and closes the app. */
	@Test
	public void settingsOpenLoginSettingsAndExit() throws Exception {
		BasicActivity activity = Host.loggedIn();
		tab(activity, "我的");
		ListView items = page(activity, ToolsFragment.class).getView().findViewById(R.id.lv_items);
		item(items, "登录设置");
		Host.idle(500);
		assertTrue(Host.current(activity) instanceof LoginSettingsFragment);
		activity.onBackPressed();
		Host.idle(500);
		item(items, "退出");
		String dialog = Host.screen(ShadowDialog.getLatestDialog());
		assertTrue(dialog, dialog.contains("确定要退出系统吗？"));
		ShadowDialog.getLatestDialog().findViewById(R.id.shi_btn).performClick();
		assertTrue(activity.isFinishing());
	}

	/** A hand-entered server address, saved under 请手动输入, shows again when 登录设置 reopens. */
	@Test
	public void loginSettingsShowTheSavedHandEnteredAddress() throws Exception {
		BasicActivity activity = Host.loggedIn();
		String address = ServerInfo.DEFAULT_SERVER_URL;
		activity.getSharedPreferences("Default_Server_Setting", Context.MODE_PRIVATE).edit()
				.putString("Default_Server_city", "请手动输入").putString("Default_Server_address", address).commit();
		tab(activity, "我的");
		ListView items = page(activity, ToolsFragment.class).getView().findViewById(R.id.lv_items);
		item(items, "登录设置");
		Host.idle(500);
		assertTrue(Host.current(activity) instanceof LoginSettingsFragment);
		EditText field = Host.current(activity).getView().findViewById(R.id.et_server_address);
		assertEquals(address, field.getText().toString());
	}

	/** 重建数据库, confirmed, drops and rebuilds every table: the rebuild reports done and the patrol log table is
	 * there again. */
	@Test
	public void databaseRebuildRecreatesTheTables() throws Exception {
		BasicActivity activity = Host.loggedIn();
		tab(activity, "我的");
		ListView items = page(activity, ToolsFragment.class).getView().findViewById(R.id.lv_items);
		item(items, "重建数据库");
		ShadowDialog.getLatestDialog().findViewById(R.id.shi_btn).performClick();
		Host.idle(500);
		assertEquals("数据库重构完成，重启后使用", ShadowToast.getTextOfLatestToast());
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		try (Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE name = ?", new String[] {"T_InsRoad_Main"})) {
			assertEquals(1, c.getCount());
		} finally {
			DatabaseManager.getInstance().closeDatabase();
		}
	}

	/** 查询 → 施工 with no road stored on the device still sends the typed title: only the site it names is listed. */
	@Test
	public void constructionQueryWithoutRoadsListsOnlyTheTitledSite() throws Exception {
		BasicActivity activity = Host.loggedIn();
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		try {
			db.delete("T_Sys_RoadInfo", null, null);
		} finally {
			DatabaseManager.getInstance().closeDatabase();
		}
		tab(activity, "查询");
		View query = page(activity, ComplexQueryFragment.class).getView();
		query.findViewById(R.id.ti_matian).performClick();
		Host.idle(300);
		View sites = ((ViewGroup) query.findViewById(R.id.workspace_screen)).getChildAt(5);
		((EditText) sites.findViewById(R.id.et_wxxm)).setText("护栏");
		sites.findViewById(R.id.btn_start_query).performClick();
		Host.idle(1500);
		String rows = rows(Host.current(activity).getView().findViewById(R.id.lv_content));
		assertTrue(rows, rows.contains("K20+000护栏维修") && !rows.contains("K5+000路面修补"));
	}

	/** The main screen's page of the given class. */
	private static Fragment page(BasicActivity activity, Class<? extends Fragment> c) {
		for (Fragment f : Host.current(activity).getChildFragmentManager().getFragments()) {
			if (c.isInstance(f)) {
				return f;
			}
		}
		throw new AssertionError("no page " + c.getSimpleName());
	}

	/** Taps a tab of the main screen. */
	private static void tab(BasicActivity activity, String title) throws Exception {
		View v = find(activity.findViewById(R.id.btc_main_tablayout), title);
		while (!v.hasOnClickListeners()) {
			v = (View) v.getParent();
		}
		v.performClick();
		Host.idle(500);
	}

	/** The texts of a list's rows, as its adapter draws them. */
	private static String rows(ListView list) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			sb.append(Host.screen(list.getAdapter().getView(i, null, list))).append(" | ");
		}
		return sb.toString();
	}

	/** Taps the row of a list whose title is the given text. */
	private static void item(ListView list, String title) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (String.valueOf(list.getAdapter().getItem(i)).contains("title=" + title)) {
				list.performItemClick(null, i, i);
				return;
			}
		}
		throw new AssertionError("no row " + title);
	}

	private static View find(View v, String text) {
		return Host.first(v, t -> t instanceof TextView && text.equals(((TextView) t).getText().toString()));
	}
}
