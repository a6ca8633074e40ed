/*
 * Drives the road-patrol photo flow under Robolectric, the way a user reaches it. A logged-in
 * activity opens 执法检查, picks 道路巡查, fills a stake number and opens the first inspection item's
 * form. Tapping take_pic and then the dialog's first entry must start an ACTION_IMAGE_CAPTURE
 * intent. The test writes a JPEG to the file named in EXTRA_OUTPUT and returns RESULT_OK. It then
 * checks the path held by the thumbnail strip and the unsent T_InsRoad_Detail row written on
 * submit.
 */
package com.welberel.highway2.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.activity.BasicActivity;
import com.welberel.highway2.app.data.db.BasicTable;
import com.welberel.highway2.app.feature.cheak.enforcelaw.roadInspection.fragment.RoadCheckjianchadengjiFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** BaseFragment.takePhoto as a user reaches it: 道路巡查 → 添加照片 → 照相, the camera's photo in the strip and on the saved row. */
@RunWith(RobolectricTestRunner.class)
public class PhotoTest {

	@Test
	public void roadCheckPhotoIsTakenShownAndSaved() throws Exception {
		BasicActivity activity = Host.loggedIn("zfuser");
		Host.idle(1000);
		// MediaProvider is created under MediaStore.AUTHORITY before any screen opens, so the
		// media authority resolves by the time the camera result is handled.
		ProviderInfo media = new ProviderInfo();
		media.authority = MediaStore.AUTHORITY;
		Robolectric.buildContentProvider(MediaProvider.class).create(media);
		Fragment hub = Host.open(activity, "执法检查");
		AdapterView<?> kinds = hub.getView().findViewById(R.id.lv_content);
		// Every entry whose text is 道路巡查 is clicked, not only the first; if none matches, nothing
		// opens and the instanceof assertion below fails.
		for (int i = 0; i < kinds.getCount(); i++) {
			if ("道路巡查".equals(String.valueOf(kinds.getItemAtPosition(i)))) {
				kinds.performItemClick(null, i, i);
			}
		}
		Host.idle(800);
		Fragment patrol = Host.current(activity);
		((EditText) patrol.getView().findViewById(R.id.ed_stack_num)).setText("12.3");
		((AdapterView<?>) patrol.getView().findViewById(R.id.road_Check_item)).performItemClick(null, 0, 0);
		Host.idle(500);
		Fragment form = Host.current(activity);
		// The form's toString is the failure message, so a wrong screen is named in the report.
		assertTrue(String.valueOf(form), form instanceof RoadCheckjianchadengjiFragment);

		form.getView().findViewById(R.id.take_pic).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);  // 照相
		ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		// The extra holds a file Uri, and its path is the file the result handler reads back.
		File photo = new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		// the camera writes its picture to the file it was given
		FileOutputStream out = new FileOutputStream(photo);
		// A 64×48 ARGB bitmap compressed as JPEG at quality 90 gives a small image file that can
		// be decoded.
		Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		// The result is matched to the intent that was started, so it reaches the component that
		// asked for the picture.
		shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
		Host.idle(500);

		LinearLayout strip = form.getView().findViewById(R.id.lv_short_cut_container);
		// The first child of the strip's first row keeps its path list under tag_second; the
		// assertion expects exactly one entry, the photo's absolute path.
		List<?> shown = (List<?>) ((LinearLayout) strip.getChildAt(0)).getChildAt(0).getTag(R.id.tag_second);
		assertEquals(java.util.Collections.singletonList(photo.getAbsolutePath()), shown);
		Host.find(activity.getWindow().getDecorView(), "提交").performClick();
		Host.idle(500);
		BasicTable detail = new BasicTable(activity, "T_InsRoad_Detail");
		detail.open();
		try (Cursor c = detail.select("UploadState=0")) {
			assertTrue(c.moveToFirst());
			// UploadState=0 selects rows not yet uploaded, and moveToFirst fails if submit saved
			// none. The photo's file name must begin with that row's Id followed by "_", which
			// ties the file to the row.
			assertTrue(photo.getName(), photo.getName().startsWith(c.getString(c.getColumnIndex("Id")) + "_"));
		} finally {
			// The table is closed even when an assertion inside the try fails.
			detail.close();
		}
	}

	/** The device's media provider: it answers the scan the platform asks for when a camera intent carries a file. */
	public static class MediaProvider extends ContentProvider {
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return out;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
			// The query and write methods return null or 0 and store nothing.
			return null;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] selectionArgs) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
			return 0;
		}
	}
}
