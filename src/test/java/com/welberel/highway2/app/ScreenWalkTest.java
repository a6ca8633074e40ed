/*
 * Walks the app by simulated taps on a 360×740 dp xhdpi screen drawn with native graphics, and
 * checks every control on each screen it reaches. touch brings a view into sight, sends a down/up
 * pair at its centre through the root, then runs the looper and draws the root so moves settle.
 * check visits the tree through Host.first and adds problems to faults, using hidden, scrolls,
 * reached and within for its rules. The test collects every fault and asserts once at the end, so
 * a single run reports all screens.
 */
package com.welberel.highway2.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.activity.BasicActivity;
import com.welberel.highway2.app.customview.workspace.Workspace;
import com.welberel.highway2.app.feature.main.fragment.MainFragment;
import com.welberel.highway2.app.feature.main.fragment.ModelCenterFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The screens on a phone of 360 by 740 dp, walked by touch from the start: sign-in, the server dialog, the main tabs
 * and each tile of the 应用 tab. Every control a user taps or types into is more than 0 px, on the screen (or in a list
 * or scroller) and reached by a tap at its centre. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenWalkTest {

	/**
	 * Shared by check and the test body, filled in tree-visit order and asserted only at the end.
	 */
	private final List<String> faults = new ArrayList<>();

	@Test
	public void controlsFitAPhoneAndTakeATouch() throws Exception {
		BasicActivity activity = Host.launch();
		check("登录", activity.getWindow().getDecorView());
		((EditText) activity.findViewById(R.id.login_user_name)).setText("admin");
		((EditText) activity.findViewById(R.id.login_user_password)).setText("123456");
		touch(activity.findViewById(R.id.login_btn));
		Dialog servers = ShadowDialog.getLatestDialog();
		check("服务器", servers.getWindow().getDecorView());
		touch(servers.findViewById(R.id.shi_btn));
		// Waits up to 40 × 250 ms = 10 s for the main fragment; the loop itself never fails, and
		// if the fragment never appears the cast below throws.
		for (int i = 0; i < 40 && !(Host.current(activity) instanceof MainFragment); i++) {
			Host.idle(250);
		}
		// The tabs are tapped in this order and end on 应用, so that tab is the one shown when its
		// tiles are gathered.
		for (String tab : new String[] {"首页", "查询", "我的", "应用"}) {
			touch(Host.find(activity.findViewById(R.id.btc_main_tablayout), tab));
			check(tab, activity.getWindow().getDecorView());
		}
		List<View> tiles = new ArrayList<>();
		for (Fragment f : ((MainFragment) Host.current(activity)).getChildFragmentManager().getFragments()) {
			if (f instanceof ModelCenterFragment) {
				// The lambda always returns false, so no view counts as found; it only collects
				// every view tagged tag_first.
				Host.first(f.getView(), v -> {
					if (v.getTag(R.id.tag_first) != null) {
						tiles.add(v);
					}
					return false;
				});
			}
		}
		// More than ten tiles keeps an empty walk from passing with nothing checked.
		assertTrue(tiles.size() > 10);
		for (View tile : tiles) {
			String name = Host.screen(tile);
			// Comparing the latest dialog before and after the tap tells a new dialog from one
			// left over from an earlier tile.
			Dialog before = ShadowDialog.getLatestDialog();
			touch(tile);
			Dialog dialog = ShadowDialog.getLatestDialog();
			if (dialog != before && dialog.isShowing()) {
				check(name, dialog.getWindow().getDecorView());
				dialog.dismiss();
			} else if (Host.current(activity) instanceof MainFragment && shadowOf(activity).getNextStartedActivity() == null) {
				faults.add(name + " is not opened by a touch");
			}
			check(name, activity.getWindow().getDecorView());
			// Up to three back presses return to the main fragment before the next tile; if a
			// screen is deeper than that, the next taps land on it.
			for (int i = 0; i < 3 && !(Host.current(activity) instanceof MainFragment); i++) {
				activity.onBackPressed();
				Host.idle(300);
			}
		}
		assertTrue(String.join("\n", faults), faults.isEmpty());
	}

	/** A tap at the view's centre, as a finger gives it (it reaches whatever lies on top there). */
	private void touch(View v) throws Exception {
		// With immediate set, the parents scroll the whole view into sight before its position is
		// read.
		v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
		int[] at = new int[2];
		v.getLocationInWindow(at);
		// The centre in window coordinates: a 200×96 px view at (40, 600) is tapped at (140, 648).
		float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
		View root = v.getRootView();
		long t = SystemClock.uptimeMillis();
		// Events go to the root, not to v, so whatever lies on top at that point takes them; the
		// up follows the down by 50 ms, a short tap.
		root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		// the pager's and the scroller's moves run on the clock, and each draw of the screen takes them on
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
		Host.idle(1000);
	}

	/** Notes each shown control of the screen that is 0 px, off the screen or not reached by a tap at its centre. */
	private void check(String screen, View root) throws Exception {
		Host.idle(300);
		Host.first(root, v -> {
			// Views with a click listener, text fields, compound buttons and spinners count as
			// controls; all other views are passed over.
			if (v.hasOnClickListeners() || v instanceof EditText || v instanceof CompoundButton || v instanceof Spinner) {
				int[] at = new int[2];
				v.getLocationInWindow(at);
				// The id's entry name is added only when the id is above 0, so views without an id
				// show only their class.
				String where = screen + ": " + v.getClass().getSimpleName() + (v.getId() > 0 ? " " + v.getResources().getResourceEntryName(v.getId()) : "");
				boolean scrolls = scrolls(v);
				// A 0 px view is reported unless hidden finds it a group whose children are all
				// not visible.
				if ((v.getWidth() == 0 || v.getHeight() == 0) && !hidden(v)) {
					faults.add(where + " is 0 px");
				} else if (!scrolls && (at[0] < 0 || at[1] < 0 || at[0] + v.getWidth() > root.getWidth() || at[1] + v.getHeight() > root.getHeight())) {
					faults.add(where + " is off the screen");
				} else if (!scrolls && !within(v, reached(root, at[0] + v.getWidth() / 2, at[1] + v.getHeight() / 2))) {
					faults.add(where + " is covered");
				}
			}
			return false;
		});
	}

	/** A group whose every child the code has hidden (a list's footer with nothing more to load). */
	private static boolean hidden(View v) {
		// A plain view or an empty group is never hidden, so a bare 0 px button is always
		// reported.
		if (!(v instanceof ViewGroup) || ((ViewGroup) v).getChildCount() == 0) {
			return false;
		}
		for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
			if (((ViewGroup) v).getChildAt(i).getVisibility() == View.VISIBLE) {
				return false;
			}
		}
		return true;
	}

	/** Whether the view sits in a list, pager or scroller, which brings it on the screen when moved. */
	private static boolean scrolls(View v) {
		// Climbs parents until the chain ends at a parent that is not a View.
		for (Object p = v.getParent(); p instanceof View; p = ((View) p).getParent()) {
			if (p instanceof ScrollView || p instanceof HorizontalScrollView || p instanceof NestedScrollView || p instanceof AbsListView
					|| p instanceof RecyclerView || p instanceof ViewPager || p instanceof Workspace) {
				return true;
			}
		}
		return false;
	}

	/** Whether the view that took the tap is the view or lies inside it. */
	private static boolean within(View v, View hit) {
		// Starts at hit itself, so the control counts as within itself; a null hit gives false.
		for (Object p = hit; p instanceof View; p = ((View) p).getParent()) {
			if (p == v) {
				return true;
			}
		}
		return false;
	}

	/** The view that takes a tap at (x, y) in the window, as Android hands it on: the topmost child there that takes it. */
	private static View reached(View v, int x, int y) {
		int[] at = new int[2];
		v.getLocationInWindow(at);
		// An invisible view or a point outside it returns null, and its children are not searched.
		if (v.getVisibility() != View.VISIBLE || x < at[0] || y < at[1] || x >= at[0] + v.getWidth() || y >= at[1] + v.getHeight()) {
			return null;
		}
		if (v instanceof ViewGroup) {
			// Children are tried last first, since the last one is drawn on top, and the first one
			// that takes the tap wins.
			for (int i = ((ViewGroup) v).getChildCount() - 1; i >= 0; i--) {
				View c = reached(((ViewGroup) v).getChildAt(i), x, y);
				if (c != null) {
					return c;
				}
			}
		}
		// A view with no child taking the tap is the result only when clickable or long-clickable;
		// otherwise null sends the parent on to the children beneath.
		return v.isClickable() || v.isLongClickable() ? v : null;
	}
}
