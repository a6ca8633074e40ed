/*
 * Shows the first page of culverts from CulvertOverviewAdapter in a list and returns the tapped
 * culvert's _id to the caller. onCreate sets the layout, finds the ListView, and then binds a
 * cursor to it through a SimpleCursorAdapter. A tap reads _id from the chosen row, puts it in the
 * "_id" extra, sets RESULT_OK, and finishes.
 */
package com.welberel.highway2.mod;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import com.welberel.highway2.R;
import com.welberel.highway2.common.Constants;
import com.welberel.highway2.dao.CulvertOverviewAdapter;

// 涵洞选择界面；点击列表项后返回所选涵洞的_id
public class CulvertSelectActivity extends Activity {

	private ListView list;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.culvert_select);

		initialComponents();

		bindData();
	}

	private void initialComponents() {
		list = (ListView) findViewById(R.id.culvert_select_lv);
	}

	private void bindData() {
		CulvertOverviewAdapter coa = new CulvertOverviewAdapter(this);

		try {
			coa.open();

			Cursor cursor = coa.fetchAll(0, Constants.PAGE_SIZE, null, false);

			startManagingCursor(cursor);

			// Columns map by position onto the four view ids below: hddm to code, hdlx to type,
			// lxfx to road orientation, and lcz to milestone.
			String[] fromColumns = { "hddm", "hdlx", "lxfx", "lcz" };

			SimpleCursorAdapter myAdapter = new SimpleCursorAdapter(this,
					R.layout.culvert_simple_info, cursor, fromColumns,
					new int[] { R.id.culvert_simpleinfo_code,
							R.id.culvert_simpleinfo_type,
							R.id.culvert_simpleinfo_roadorientation,
							R.id.culvert_simpleinfo_milestone });

			list.setAdapter(myAdapter);

			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
					ListView lv = (ListView) arg0;
					Cursor cursor = (Cursor) lv.getItemAtPosition(arg2);

					// getItemAtPosition returns the shared cursor moved to the tapped row.
					// SimpleCursorAdapter also needs the _id column to be present.
					int id = cursor.getInt(cursor.getColumnIndex("_id"));
					Intent intent = new Intent();
					intent.putExtra("_id", id);
					setResult(Activity.RESULT_OK, intent);
					finish();
				}
			});

			coa.close();
		} catch (Exception e) {

		}
	}

}
