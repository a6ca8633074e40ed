package com.welberel.highway2.app;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.activity.BasicActivity;
import com.welberel.highway2.app.base.fragment.NewMessegeFragment;
import com.welberel.highway2.app.feature.common.model.TulianSys_UserModel;
import com.welberel.highway2.app.feature.main.fragment.MainFragment;
import com.welberel.highway2.app.feature.main.fragment.ModelCenterFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 7: the 应用 tab lists the user's modules; tapping a tile, or the module found by the search, opens that module's screen. */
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
			tile = tile(center.getView(), "通知公告");
		}
		String screen = Host.screen(center.getView());
		assertTrue(screen, screen.contains("[通知公告]") && screen.contains("[养护巡查]"));
		tile.performClick();
		Host.idle(500);
		assertTrue(String.valueOf(Host.current(activity)), Host.current(activity) instanceof NewMessegeFragment);
		screen = Host.screen(activity);
		assertTrue(screen, screen.contains("通知公告"));
		// the search's result opens its module as its tile does
		activity.onBackPressed();
		Host.idle(300);
		center.getView().findViewById(R.id.searchEdit).performClick();
		Host.idle(300);
		View search = Host.current(activity).getView();
		((EditText) search.findViewById(R.id.searchEdit)).setText("通知公告");
		ListView results = search.findViewById(R.id.result_listview);
		results.getAdapter().getView(0, null, results).performClick();
		Host.idle(500);
		assertTrue(String.valueOf(Host.current(activity)), Host.current(activity) instanceof NewMessegeFragment);
	}

	/** The module tile (tagged with its module) that shows the name. */
	private static View tile(View v, String name) {
		Object model = v.getTag(R.id.tag_first);
		if (model instanceof TulianSys_UserModel && name.equals(((TulianSys_UserModel) model).getModelName())) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View t = tile(((ViewGroup) v).getChildAt(i), name);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}
}
