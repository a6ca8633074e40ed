package com.welberel.highway2.app;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.welberel.highway2.app.base.activity.BasicActivity;
import com.welberel.highway2.app.base.fragment.NewMessegeFragment;
import com.welberel.highway2.app.feature.main.fragment.MainFragment;
import com.welberel.highway2.app.feature.main.fragment.ModelCenterFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 7: the 应用 tab lists the user's modules; tapping a tile opens that module's screen. */
@RunWith(RobolectricTestRunner.class)
public class ModuleCenterTest {

	@Test
	public void tileOpensItsModule() throws Exception {
		BasicActivity activity = Host.loggedIn();
		ModelCenterFragment center = null;
		for (Fragment f : ((MainFragment) Host.current(activity)).getChildFragmentManager().getFragments()) {
			if (f instanceof ModelCenterFragment) {
				center = (ModelCenterFragment) f;
			}
		}
		assertNotNull(center);
		View tile = null;
		for (int i = 0; i < 20 && tile == null; i++) {
			Host.idle(200);
			tile = Host.tile(center.getView(), "通知公告");
		}
		String screen = Host.screen(center.getView());
		assertTrue(screen, screen.contains("[通知公告]") && screen.contains("[养护巡查]"));
		tile.performClick();
		Host.idle(500);
		assertTrue(String.valueOf(Host.current(activity)), Host.current(activity) instanceof NewMessegeFragment);
		screen = Host.screen(activity);
		assertTrue(screen, screen.contains("通知公告"));
	}
}
