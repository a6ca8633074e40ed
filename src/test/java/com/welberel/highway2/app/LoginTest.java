package com.welberel.highway2.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.activity.BasicActivity;
import com.welberel.highway2.app.feature.common.login.LoginFragmentPlus;
import com.welberel.highway2.app.feature.main.fragment.MainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Job 1: the launcher shows the login screen; the user picks the server, logs in and reaches the main screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	private BasicActivity start() throws Exception {
		StandIn.server();
		Host.bindServices(RuntimeEnvironment.getApplication());
		Host.grantPermissions(RuntimeEnvironment.getApplication());
		BasicActivity activity = Robolectric.buildActivity(BasicActivity.class).setup().get();
		Host.idle(300);
		return activity;
	}

	private void login(BasicActivity activity, String user, String password) throws Exception {
		((EditText) activity.findViewById(R.id.login_user_name)).setText(user);
		((EditText) activity.findViewById(R.id.login_user_password)).setText(password);
		activity.findViewById(R.id.login_btn).performClick();
		Host.idle(300);
		Dialog servers = ShadowDialog.getLatestDialog();
		servers.findViewById(R.id.shi_btn).performClick();
	}

	private Fragment current(BasicActivity activity) {
		return activity.getSupportFragmentManager().findFragmentById(R.id.main_content);
	}

	@Test
	public void loginReachesMainScreen() throws Exception {
		BasicActivity activity = start();
		assertTrue(current(activity) instanceof LoginFragmentPlus);
		login(activity, "admin", "123456");
		for (int i = 0; i < 40 && !(current(activity) instanceof MainFragment); i++) {
			Host.idle(250);
		}
		assertTrue(current(activity) instanceof MainFragment);
		String screen = Host.screen(activity);
		for (String tab : new String[] {"首页", "查询", "应用", "我的"}) {
			assertTrue(screen, screen.contains("[" + tab + "]"));
		}
		assertEquals("admin", activity.getSharedPreferences("UserInfo", 0).getString("Account", ""));
	}

	@Test
	public void wrongPasswordShowsTheAppsMessage() throws Exception {
		BasicActivity activity = start();
		login(activity, "admin", "wrong");
		Host.idle(3000);
		assertTrue(current(activity) instanceof LoginFragmentPlus);
		String message = Host.screen(ShadowDialog.getLatestDialog());
		assertTrue(message, message.contains("帐号或密码不正确"));
	}
}
