/*
 * Opens modules from the 应用 tab. One test opens a tile, goes back, then opens the same module from
 * the module center's search results. The other adds a module the app has no screen for, which
 * leads to downloading a newer build. It leaves a partial file in the download folder first and
 * checks that the finished package equals the server's bytes.
 */
package com.welberel.highway2.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.nio.file.Files;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.activity.BasicActivity;
import com.welberel.highway2.app.base.fragment.NewMessegeFragment;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.feature.main.fragment.MainFragment;
import com.welberel.highway2.app.feature.main.fragment.ModelCenterFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The 应用 tab lists the user's modules; tapping a tile, or the module found by the search, opens that module's screen. */
@RunWith(RobolectricTestRunner.class)
public class ModuleCenterTest {

	@Test
	public void tileOpensItsModule() throws Exception {
		BasicActivity activity = Host.loggedIn();
		// Host.open taps the tile by its name and returns the fragment then on top.
		Fragment shown = Host.open(activity, "通知公告");
		assertTrue(String.valueOf(shown), shown instanceof NewMessegeFragment);
		String screen = Host.screen(activity);
		assertTrue(screen, screen.contains("通知公告"));
		// the search's result opens its module as its tile does
		activity.onBackPressed();
		Host.idle(300);
		for (Fragment f : ((MainFragment) Host.current(activity)).getChildFragmentManager().getFragments()) {
			if (f instanceof ModelCenterFragment) {
				// Clicking the search box of the module center, found among the main screen's
				// child fragments, opens the search screen that the next lines use.
				f.getView().findViewById(R.id.searchEdit).performClick();
			}
		}
		Host.idle(300);
		View search = Host.current(activity).getView();
		((EditText) search.findViewById(R.id.searchEdit)).setText("通知公告");
		ListView results = search.findViewById(R.id.result_listview);
		// The first result row is built through the adapter and clicked, as a tap on it would be.
		results.getAdapter().getView(0, null, results).performClick();
		Host.idle(500);
		assertTrue(String.valueOf(Host.current(activity)), Host.current(activity) instanceof NewMessegeFragment);
	}

	/** A tile the app does not know asks for the newer build; its download (no Wi-Fi, 是) starts over the part an earlier
	 * try left, so the package opened for installation is the server's. */
	@Test
	public void unknownTileDownloadsTheNewerBuildOverALeftoverPart() throws Exception {
		// The bytes are kept so the downloaded file can be compared byte for byte. They start with
		// the zip signature 'P','K',3,4.
		byte[] apk = {'P', 'K', 3, 4, 9, 9, 9};
		StandIn.newerBuild(apk);
		// The user's 通知公告 row is copied under an id prefixed with 'N' and the name 新版功能, a module
		// the app cannot open.
		StandIn.server().store().update("INSERT INTO Tulian_Sys_User_Model SELECT 'N' || ID, PID, ModelId, '新版功能', Icon, XuHao, 0, 0, 0,"
				+ " createDate, UserId FROM Tulian_Sys_User_Model WHERE UserId = 'A0000000-0000-0000-0000-000000000001' AND ModelName = '通知公告'");
		BasicActivity activity = Host.loggedIn();
		Constants.NEW_VERSION_SOFTWARE_DIR.mkdirs();
		// Three bytes of the package under the name ending in "~" stand for the part an earlier
		// try left behind.
		Files.write(new File(Constants.NEW_VERSION_SOFTWARE_DIR, "highway999.apk~").toPath(), new byte[] {'P', 'K', 3});
		Host.open(activity, "新版功能");
		// The first shi_btn answers the newer-build question; after the wait, the second confirms
		// the download without Wi-Fi.
		ShadowDialog.getLatestDialog().findViewById(R.id.shi_btn).performClick();
		Host.idle(1500);
		ShadowDialog.getLatestDialog().findViewById(R.id.shi_btn).performClick();
		Intent install = null;
		// The download runs in the background, so the loop checks for the install intent every 200
		// ms, up to 60 times.
		for (int i = 0; i < 60 && install == null; i++) {
			Host.idle(200);
			install = shadowOf(activity).getNextStartedActivity();
		}
		assertNotNull(install);
		// The whole file must equal the server's seven bytes, so a download that appended to the
		// three leftover bytes would fail here.
		assertArrayEquals(apk, Files.readAllBytes(new File(Constants.NEW_VERSION_SOFTWARE_DIR, "highway999.apk").toPath()));
	}
}
