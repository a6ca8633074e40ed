package com.welberel.highway2.app;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.activity.BasicActivity;
import com.welberel.highway2.app.base.fragment.NewMessegeFragment;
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
		Fragment shown = Host.open(activity, "通知公告");
		assertTrue(String.valueOf(shown), shown instanceof NewMessegeFragment);
		String screen = Host.screen(activity);
		assertTrue(screen, screen.contains("通知公告"));
		// the search's result opens its module as its tile does
		activity.onBackPressed();
		Host.idle(300);
		for (Fragment f : ((MainFragment) Host.current(activity)).getChildFragmentManager().getFragments()) {
			if (f instanceof ModelCenterFragment) {
				f.getView().findViewById(R.id.searchEdit).performClick();
			}
		}
		Host.idle(300);
		View search = Host.current(activity).getView();
		((EditText) search.findViewById(R.id.searchEdit)).setText("通知公告");
		ListView results = search.findViewById(R.id.result_listview);
		results.getAdapter().getView(0, null, results).performClick();
		Host.idle(500);
		assertTrue(String.valueOf(Host.current(activity)), Host.current(activity) instanceof NewMessegeFragment);
	}
}
