package com.welberel.highway2.app;

import android.app.Dialog;
import android.widget.EditText;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.activity.BasicActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start (README): the stand-in server, then the app's launcher activity under Robolectric, the app's host
 * here; prints what the screen shows. With -Dstart.user and -Dstart.password it logs in as a user would (the
 * first server of the server dialog is the stand-in server) and prints the screen after login.
 */
@RunWith(RobolectricTestRunner.class)
public class StartProgram {

	@Test
	public void start() throws Exception {
		System.out.println("stand-in server: " + StandIn.server().url());
		Host.bindServices(RuntimeEnvironment.getApplication());
		Host.startProviders(RuntimeEnvironment.getApplication());
		BasicActivity activity = Robolectric.buildActivity(BasicActivity.class).setup().get();
		Host.idle(1000);
		System.out.println("screen: " + Host.screen(activity));
		String user = System.getProperty("start.user");
		if (user == null) {
			return;
		}
		Host.grantPermissions(RuntimeEnvironment.getApplication());
		((EditText) activity.findViewById(R.id.login_user_name)).setText(user);
		((EditText) activity.findViewById(R.id.login_user_password)).setText(System.getProperty("start.password", ""));
		activity.findViewById(R.id.login_btn).performClick();
		Host.idle(500);
		Dialog servers = ShadowDialog.getLatestDialog();
		System.out.println("server dialog: " + Host.screen(servers));
		servers.findViewById(R.id.shi_btn).performClick();
		Host.idle(8000);
		System.out.println("screen: " + Host.screen(activity));
	}
}
