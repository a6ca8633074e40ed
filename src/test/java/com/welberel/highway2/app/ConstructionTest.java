package com.welberel.highway2.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.activity.BasicActivity;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.data.db.BasicTable;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 26-31: road-occupation construction (施工), opened from their tiles and driven through their screens. */
@RunWith(RobolectricTestRunner.class)
public class ConstructionTest {

	static {
		// a spinner tells its listener of a selection after layout, with the item's view, as on a device
		System.setProperty("robolectric.useRealSpinnerSelection", "true");
	}

	private static final long HOUR = 3600 * 1000L;

	/** Job 26: 施工采集 opens a new construction form; 保存 keeps it locally for the sweeper (UploadState 0). */
	@Test
	public void registerConstructionSavesForUpload() throws Exception {
		BasicActivity activity = Host.loggedIn();
		View form = Host.open(activity, "施工采集").getView();
		fill(form, "路面修补", "C级养护施工", "K1+000", "K2+000", new Date(System.currentTimeMillis() + HOUR), 4);
		Host.find(form, "保存").performClick();
		Host.idle(300);
		try (Cursor c = local(activity, "T_Project_MaintainInfo", "Title='路面修补'")) {
			assertTrue(c.moveToFirst());
			assertEquals(0, c.getInt(c.getColumnIndex("UploadState")));
			assertEquals("ROAD-0001", c.getString(c.getColumnIndex("RoadID")));
			assertEquals("不占用车道", c.getString(c.getColumnIndex("MType")));
		}
	}

	/** Fills the construction form as the user types it: title, content, level, stakes, plan, units, road type. */
	private static void fill(View form, String title, String level, String from, String to, Date start, int hours) throws Exception {
		((EditText) form.findViewById(R.id.et_title)).setText(title);
		((EditText) form.findViewById(R.id.et_content)).setText(title + "作业");
		Spinner type = form.findViewById(R.id.sp_MaintainType);
		for (int i = 0; i < type.getCount(); i++) {
			if (level.equals(type.getItemAtPosition(i))) {
				type.setSelection(i);
			}
		}
		((EditText) form.findViewById(R.id.et_stack)).setText(from);
		((EditText) form.findViewById(R.id.et_end_stack)).setText(to);
		((EditText) form.findViewById(R.id.tv_starttime)).setText(Constants.lookDateFormat.format(start));
		((EditText) form.findViewById(R.id.tv_endtime)).setText(Constants.lookDateFormat.format(new Date(start.getTime() + hours * HOUR)));
		((EditText) form.findViewById(R.id.et_shigongOrg)).setText("示例施工单位");
		((EditText) form.findViewById(R.id.et_shigongOrg_User)).setText("李四");
		((EditText) form.findViewById(R.id.et_xcfzr)).setText("李四");
		((EditText) form.findViewById(R.id.et_xcfzrtel)).setText("13800000001");
		((EditText) form.findViewById(R.id.et_chang)).setText("10");
		((EditText) form.findViewById(R.id.et_kuan)).setText("3");
		((EditText) form.findViewById(R.id.et_gao)).setText("2");
		form.findViewById(R.id.tv_select_roadtype).performClick();
		Dialog roadType = ShadowDialog.getLatestDialog();
		ListView types = roadType.findViewById(R.id.list_organ_view);
		types.getAdapter().getView(0, null, types).findViewById(R.id.checkBox1).performClick();
		roadType.findViewById(R.id.btn_queding).performClick();
		Host.idle(200);
	}

	/** The rows of a local table. */
	private static Cursor local(BasicActivity activity, String table, String where) {
		BasicTable t = new BasicTable(activity, table);
		t.open();
		return t.select(where);
	}
}
