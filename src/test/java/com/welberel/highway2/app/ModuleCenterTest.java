package com.welberel.highway2.app;

import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.welberel.highway2.app.base.activity.BasicActivity;
import com.welberel.highway2.app.base.fragment.NewMessegeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 7: the 应用 tab lists the user's modules; tapping a tile opens that module's screen. */
@RunWith(RobolectricTestRunner.class)
public class ModuleCenterTest {

	@Test
	public void tileOpensItsModule() throws Exception {
		BasicActivity activity = Host.loggedIn();
		Fragment shown = Host.open(activity, "通知公告");
		assertTrue(String.valueOf(shown), shown instanceof NewMessegeFragment);
		String screen = Host.screen(activity);
		assertTrue(screen, screen.contains("通知公告"));
	}
}
