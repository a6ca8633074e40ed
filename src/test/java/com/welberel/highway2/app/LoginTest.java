package com.welberel.highway2.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.welberel.highway2.app.base.activity.BasicActivity;
import com.welberel.highway2.app.feature.common.login.LoginFragmentPlus;
import com.welberel.highway2.app.feature.main.fragment.MainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The launcher shows the login screen; the user picks the server, logs in and reaches the main screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	@Test
	public void loginReachesMainScreen() throws Exception {
		BasicActivity activity = Host.launch();
		assertTrue(Host.current(activity) instanceof LoginFragmentPlus);
		Host.toMain(activity);
		assertTrue(Host.current(activity) instanceof MainFragment);
		String screen = Host.screen(activity);
		for (String tab : new String[] {"首页", "查询", "应用", "我的"}) {
			assertTrue(screen, screen.contains("[" + tab + "]"));
		}
		assertEquals("admin", activity.getSharedPreferences("UserInfo", 0).getString("Account", ""));
		// the password the offline check compares with is kept as a hash, not as its Base64 text
		String stored = activity.getSharedPreferences("UserInfo", 0).getString("Password", "");
		assertFalse(stored, stored.isEmpty() || stored.equals(Base64.encodeToString("123456".getBytes(), Base64.NO_WRAP)));
	}

	/** A road of the user's organ without stakes yet (the server sends them as null) is kept with the others at login. */
	@Test
	public void roadWithoutStakesIsKeptAtLogin() throws Exception {
		StandIn.row("T_Sys_RoadInfo", "RoadID", "RoadID", "ROAD-LOGIN-1", "RoadName", "示例新路", "OrganID", "001");
		try {
			BasicActivity activity = Host.launch();
			Host.toMain(activity);
			assertTrue(String.valueOf(Host.current(activity)), Host.current(activity) instanceof MainFragment);
			// the user's road ids, kept for the position reports
			String roads = activity.getSharedPreferences("UserRoadID", 0).getString("infoid", "");
			assertTrue(roads, roads.contains("'ROAD-0001'") && roads.contains("'ROAD-LOGIN-1'"));
		} finally {
			StandIn.server().store().update("DELETE FROM T_Sys_RoadInfo WHERE RoadID = ?", "ROAD-LOGIN-1");
		}
	}

	@Test
	public void wrongPasswordShowsTheAppsMessage() throws Exception {
		BasicActivity activity = Host.launch();
		Host.login(activity, "admin", "wrong");
		Host.idle(3000);
		assertTrue(Host.current(activity) instanceof LoginFragmentPlus);
		String message = Host.screen(ShadowDialog.getLatestDialog());
		assertTrue(message, message.contains("帐号或密码不正确"));
	}
}
