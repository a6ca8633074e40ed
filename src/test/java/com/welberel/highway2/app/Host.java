package com.welberel.highway2.app;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.activity.BasicActivity;
import com.welberel.highway2.app.base.service.MilestoneMonitorService;
import com.welberel.highway2.app.base.service.httpservice.OBHttpCommService;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.feature.common.model.TulianSys_UserModel;
import com.welberel.highway2.app.feature.main.fragment.MainFragment;
import com.welberel.highway2.app.feature.main.fragment.ModelCenterFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Robolectric as the app's host: it binds the app's own services when the app asks for them, runs the main
 * looper, and reads out what a screen shows.
 */
public final class Host {

	private Host() {
	}

	/** The services the app binds: Robolectric hands their binders over only when told which. */
	public static void bindServices(Application app) {
		bind(app, OBHttpCommService.class);
		bind(app, MilestoneMonitorService.class);
	}

	private static void bind(Application app, Class<? extends Service> c) {
		Intent intent = new Intent(app, c);
		Service s = Robolectric.setupService(c);
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, c), s.onBind(intent));
	}

	/** The manifest's content providers, created at start as a device creates them (Robolectric waits for a query). */
	public static void startProviders(Application app) throws Exception {
		for (ProviderInfo p : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
			Robolectric.buildContentProvider(Class.forName(p.name).asSubclass(ContentProvider.class)).create(p);
		}
	}

	/** The permissions the app asks for at login, granted as a user would. */
	public static void grantPermissions(Application app) {
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA, Manifest.permission.SEND_SMS,
				Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE);
	}

	/** The stand-in server, the app's services, providers and permissions, then the launcher activity (the login screen). */
	public static BasicActivity launch() throws Exception {
		StandIn.server();
		// a fresh process for each test: the app's GlobalData singleton would keep the first test's application
		// and its settings (the server chosen at an earlier login)
		java.lang.reflect.Field global = GlobalData.class.getDeclaredField("mInstance");
		global.setAccessible(true);
		global.set(null, null);
		Application app = RuntimeEnvironment.getApplication();
		bindServices(app);
		startProviders(app);
		grantPermissions(app);
		BasicActivity activity = Robolectric.buildActivity(BasicActivity.class).setup().get();
		idle(300);
		return activity;
	}

	/** Types the user and password on the login screen, taps 登录 and takes the first server of the app's dialog
	 * (if it asks). */
	public static void login(BasicActivity activity, String user, String password) throws Exception {
		((EditText) activity.findViewById(R.id.login_user_name)).setText(user);
		((EditText) activity.findViewById(R.id.login_user_password)).setText(password);
		activity.findViewById(R.id.login_btn).performClick();
		idle(300);
		// The dialog comes only while no server is chosen: an earlier test in this JVM has chosen one.
		Dialog servers = ShadowDialog.getLatestDialog();
		if (servers != null && servers.findViewById(R.id.shi_btn) != null) {
			servers.findViewById(R.id.shi_btn).performClick();
		}
	}

	/** Launched and logged in as the example user admin: the main screen. */
	public static BasicActivity loggedIn() throws Exception {
		return loggedIn("admin");
	}

	/** Launched and logged in as an example user (admin, sgy, zfuser): the main screen. */
	public static BasicActivity loggedIn(String user) throws Exception {
		return toMain(launch(), user);
	}

	/** Logs in on the given login screen as the example user admin and waits for the main screen. */
	public static BasicActivity toMain(BasicActivity activity) throws Exception {
		return toMain(activity, "admin");
	}

	private static BasicActivity toMain(BasicActivity activity, String user) throws Exception {
		login(activity, user, "123456");
		for (int i = 0; i < 40 && !(current(activity) instanceof MainFragment); i++) {
			idle(250);
		}
		return activity;
	}

	/** Taps the module's tile in the user's 应用 tab (fails when the user has none); returns the screen shown. */
	public static Fragment open(BasicActivity activity, String module) throws Exception {
		View tile = null;
		for (int i = 0; i < 40 && tile == null; i++) {
			for (Fragment f : ((MainFragment) current(activity)).getChildFragmentManager().getFragments()) {
				if (f instanceof ModelCenterFragment && f.getView() != null) {
					tile = tile(f.getView(), module);
				}
			}
			if (tile == null) {
				idle(250);
			}
		}
		if (tile == null) {
			throw new AssertionError("no tile " + module + " in the 应用 tab");
		}
		tile.performClick();
		idle(500);
		return current(activity);
	}

	/** The visible module tile (tagged with its module) under v that shows the name. */
	public static View tile(View v, String name) {
		return first(v, t -> t.getTag(R.id.tag_first) instanceof TulianSys_UserModel
				&& name.equals(((TulianSys_UserModel) t.getTag(R.id.tag_first)).getModelName()));
	}

	/** The first visible view under root, in view order, that is what the test looks for. */
	public static View first(View root, java.util.function.Predicate<View> wanted) {
		if (root.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (wanted.test(root)) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View v = first(((ViewGroup) root).getChildAt(i), wanted);
				if (v != null) {
					return v;
				}
			}
		}
		return null;
	}

	/** The GPS provider on, as the phone's location setting. */
	public static LocationManager gps() {
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		return lm;
	}

	/** A GPS fix more than a second after the last one (the app asks for at most one a second). */
	public static void fix(LocationManager lm, double lng, double lat) throws InterruptedException {
		idle(1100);
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(lat);
		l.setLongitude(lng);
		l.setAccuracy(5);
		l.setTime(System.currentTimeMillis());
		l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		shadowOf(lm).simulateLocation(l);
	}

	/** The first visible view under root that shows this text (a tap on it is the user's tap). */
	public static View find(View root, String text) {
		return first(root, v -> v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()).trim()));
	}

	/** The fragment the host shows. */
	public static Fragment current(BasicActivity activity) {
		return activity.getSupportFragmentManager().findFragmentById(R.id.main_content);
	}

	/** Runs the main looper until the app's background work has answered, or the time is up. */
	public static void idle(long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(50);
		}
		ShadowLooper.idleMainLooper();
	}

	/** Taps the box of a list's row that shows the text, the list laid out on a phone's screen (the box takes a real,
	 * pressed tap only). */
	public static void tick(RecyclerView list, String text, int box) {
		list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 1080, 1920);
		View b = ((View) find(list, text).getParent()).findViewById(box);
		b.setPressed(true);
		b.performClick();
	}

	/** The texts a screen shows, in view order, one line. */
	public static String screen(Activity a) {
		return screen(a.getWindow().getDecorView());
	}

	public static String screen(Dialog d) {
		return screen(d.getWindow().getDecorView());
	}

	public static String screen(View root) {
		StringBuilder sb = new StringBuilder();
		texts(root, sb);
		return sb.toString().trim();
	}

	private static void texts(View v, StringBuilder sb) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView) {
			CharSequence t = ((TextView) v).getText();
			if ((t == null || t.length() == 0) && v instanceof EditText) {
				t = ((EditText) v).getHint();
			}
			if (t != null && t.toString().trim().length() > 0) {
				sb.append('[').append(t.toString().trim()).append("] ");
			}
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				texts(g.getChildAt(i), sb);
			}
		}
	}
}
