/*
 * Lists the first page of culverts from a local table and returns the tapped row's _id to the
 * caller as an int extra named "_id" with RESULT_OK. onCreate looks up the list and then binds a
 * SimpleCursorAdapter that maps the four columns to the four TextViews of each row.
 */
package com.welberel.highway2.app.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import com.welberel.highway2.R;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.feature.constructuredata.curvert.CulvertOverviewAdapter;

@Deprecated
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
		CulvertOverviewAdapter adapter = new CulvertOverviewAdapter(this);
		// Any exception while opening, querying or binding ends this method silently, and no
		// result is set.
		try {
			adapter.open();
			Cursor c = adapter.fetchAll(0, Constants.PAGE_SIZE, null, false);
			startManagingCursor(c);

			// 定义映射列名
			String[] fromColumns = { "hddm", "hdlx", "lxfx", "lcz" };

			// 将查询的列映射到TextView组件
			int[] toControlIDs = { R.id.culvert_simpleinfo_code, R.id.culvert_simpleinfo_type,
					R.id.culvert_simpleinfo_roadorientation, R.id.culvert_simpleinfo_milestone };

			SimpleCursorAdapter listAdapter = new SimpleCursorAdapter(this, R.layout.culvert_simple_info, c, fromColumns,
					toControlIDs);
			list.setAdapter(listAdapter);
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
					ListView list = (ListView) adapterView;
					Cursor c = (Cursor) list.getItemAtPosition(position);
					// SimpleCursorAdapter needs an _id column in the cursor, and the same column
					// supplies the returned id.
					int _id = c.getInt(c.getColumnIndex("_id"));
					Intent data = new Intent();
					data.putExtra("_id", _id);
					setResult(Activity.RESULT_OK, data);
					finish();
				}
			});
			adapter.close();
		} catch (Exception ex) {
		}
	}
}
