/*
 * Shows a three-level tree of inspection categories read from local tables, plus a title-bar count
 * of check records not yet uploaded. initContent first fills mDatas through initdata, then builds
 * the tree adapter over that list; tapping a leaf opens a detail fragment for that node.
 * onActivityCreated resets the count and starts an asynchronous load. The load's callback posts to
 * mHandler, which points the unhandled button at the local record list and shows the count.
 */
package com.welberel.highway2.fragment.news.zhifa;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import com.welberel.highway2.R;
import com.welberel.highway2.adapter.news.SimpleTreeAdapter;
import com.welberel.highway2.bo.zhifa.FileBean;
import com.welberel.highway2.bo.zhifa.JCDJDetail;
import com.welberel.highway2.bo.zhifa.TypeXCDJ1;
import com.welberel.highway2.bo.zhifa.TypeXCDJ2;
import com.welberel.highway2.bo.zhifa.TypeXCDJ3;
import com.welberel.highway2.common.LocalDataLoader;
import com.welberel.highway2.common.TitleBar;
import com.welberel.highway2.db.BasicTable;
import com.welberel.highway2.fragment.BaseFragment;
import com.welberel.highway2.view.tree.bean.Node;
import com.welberel.highway2.view.tree.bean.TreeListViewAdapter;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class BasicInspection extends BaseFragment {
	private TreeListViewAdapter mAdapter;
	private List<FileBean> mDatas = new ArrayList<FileBean>();
	private ListView id_tree;
	private BasicTable basicTable;
	private Handler mHandler;
	private int localTaskCount;

	public BasicInspection() {
		super(R.layout.basic_inspection_fragment);
		// Ignores msg.what, so any message refreshes the title bar; the click listener is rebuilt
		// on every message.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				setOnUnhandleClickListener(new TitleBar.OnUnhandleButtonClickListener() {

					@Override
					public void onclick() {
						startFragment(new LocalJCDJFragment(), true,
								"LocalJCDJFragment", null);
					}

				});
				setUnhandleCount(localTaskCount);
			}
		};
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle("日常检查");
		setOnNavigationButtonClickListener(new TitleBar.OnNavigationButtonClickListener() {
			@Override
			public void onclick() {
				back();
			}
		});
		setBottomMenuVisibility(false);

		localTaskCount = 0;
		loadTaskCount();
	}

	@Override
	protected void initContent() {

		// Must run before the adapter is built, because the adapter takes mDatas as its node
		// source.
		initdata();
		id_tree = (ListView) findViewByID(R.id.id_tree);
		// The adapter constructor can throw reflection exceptions; if it does, they are printed
		// and the list is left without an adapter.
		try {
			mAdapter = new SimpleTreeAdapter<FileBean>(id_tree, basicActivity,
					mDatas, 10, 0);

			mAdapter.setOnTreeNodeClickListener(new TreeListViewAdapter.OnTreeNodeClickListener() {

				@Override
				public void onClick(Node node, int position) {
					// Only leaf nodes open the detail fragment.
					if (node.isLeaf()) {
						startFragment(new XCDJDetailFtagment(node, null),
								true, "XCDJDetailFtagment", null);
					}
				}

			});

			id_tree.setAdapter(mAdapter);

		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the three category tables in XH ascending order through one BasicTable, switching the
	 * table name inside a single transaction. Each row becomes a FileBean holding id, parent id,
	 * name and the row object; level-2 rows point at a type1 id and level-3 rows at a type2 id,
	 * which links the levels. Rows are appended to mDatas, never replacing what is there. An
	 * exception stops reading, and rows already added stay.
	 */
	private void initdata() {

		Cursor type1cursor = null;
		Cursor type2cursor = null;
		Cursor type3cursor = null;

		basicTable = new BasicTable(basicActivity, "T_ZHIFA_TYPE_XCDJ1");
		if (basicTable.open()) {

			try {
				basicTable.beginTransaction();
				type1cursor = basicTable.selectOrder("", "XH asc");
				while (type1cursor.moveToNext()) {
					TypeXCDJ1 bo1 = new TypeXCDJ1();
					bo1.fromCursor(type1cursor);
					mDatas.add(new FileBean(bo1.getId(), "", bo1.getDJName(),
							bo1));
				}

				basicTable.setTableName("T_ZHIFA_TYPE_XCDJ2");
				type2cursor = basicTable.selectOrder("", "XH asc");
				while (type2cursor.moveToNext()) {
					TypeXCDJ2 bo2 = new TypeXCDJ2();
					bo2.fromCursor(type2cursor);
					mDatas.add(new FileBean(bo2.getId(), bo2.getType1Id(), bo2
							.getDJName(), bo2));
				}

				basicTable.setTableName("T_ZHIFA_TYPE_XCDJ3");
				type3cursor = basicTable.selectOrder("", "XH asc");
				while (type3cursor.moveToNext()) {
					TypeXCDJ3 bo3 = new TypeXCDJ3();
					bo3.fromCursor(type3cursor);
					mDatas.add(new FileBean(bo3.getId(), bo3.getType2Id(), bo3
							.getDJName(), bo3));
				}
			} catch (Exception e) {

			} finally {
				// Runs whether or not reading failed, so the transaction is always marked
				// successful, ended and the table closed once open() succeeded.
				basicTable.setTransactionSuccessful();
				basicTable.endTransaction();
				basicTable.close();
			}
		}
	}

	/**
	 * Counts detail rows with UploadState=0; a null result counts as 0, and message 1 then
	 * triggers the title-bar update.
	 */
	private void loadTaskCount() {
		Bundle args = new Bundle();
		args.putString(LocalDataLoader.TABLE_NAME,
				"T_ZHIFA_Project_JCDJ_Detail");
		args.putString(LocalDataLoader.SELECT, "UploadState=0");

		new LocalDataLoader(basicActivity, args, JCDJDetail.class,
				new LocalDataLoader.OnExcuteEndListener() {
					@Override
					public void onExcuteEnd(List<Object> result) {
						localTaskCount = result == null ? 0 : result.size();
						mHandler.sendEmptyMessage(1);
					}
				});
	}
}
