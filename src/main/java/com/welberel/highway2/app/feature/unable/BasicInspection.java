/*
 * Shows the daily inspection screen: a three-level tree of inspection categories read from three
 * local type tables, plus a title bar count of detail rows that have not been uploaded.
 * initContent builds the tree list from the nodes that initdata loads and opens a detail fragment
 * when a leaf is tapped. onActivityCreated starts the count load. Its callback posts to mHandler,
 * which sets the count and makes the title bar button open the list of local records.
 */
package com.welberel.highway2.app.feature.unable;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.adapter.SimpleTreeAdapter;
import com.welberel.highway2.app.base.fragment.BaseFragment;
import com.welberel.highway2.app.base.network.loader.LocalDataLoader;
import com.welberel.highway2.app.customview.bar.TitleBar;
import com.welberel.highway2.app.customview.bean.Node;
import com.welberel.highway2.app.customview.bean.TreeListViewAdapter;
import com.welberel.highway2.app.data.db.BasicTable;
import com.welberel.highway2.app.feature.unable.bozhifa.FileBean;
import com.welberel.highway2.app.feature.unable.bozhifa.JCDJDetail;
import com.welberel.highway2.app.feature.unable.bozhifa.TypeXCDJ1;
import com.welberel.highway2.app.feature.unable.bozhifa.TypeXCDJ2;
import com.welberel.highway2.app.feature.unable.bozhifa.TypeXCDJ3;
import com.welberel.highway2.app.feature.unable.zhifa.LocalJCDJFragment;
import com.welberel.highway2.app.feature.unable.zhifa.XCDJDetailFtagment;

import java.util.ArrayList;
import java.util.List;

/**
 * 日常检查
 */
@SuppressLint("ValidFragment")
public class BasicInspection extends BaseFragment {
	private BasicTable basicTable;

	/**
	 * Filled by initdata with parents before their children, then passed to the tree adapter.
	 */
	private List<FileBean> mDatas = new ArrayList<FileBean>();
	private TreeListViewAdapter mAdapter;
	private ListView id_tree;
	
	private int localTaskCount;// 本地数据集数
	/**
	 * Ignores the message code: any message sets the button listener and shows the current
	 * localTaskCount.
	 */
	private Handler mHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			setOnUnhandleClickListener(new TitleBar.OnUnhandleButtonClickListener() {
				
				@Override
				public void onclick() {
					startFragment(new LocalJCDJFragment(), true, "LocalJCDJFragment", null);
				}
			});
			setUnhandleCount(localTaskCount);
		}
		
	};
	public BasicInspection() {
		super(R.layout.basic_inspection_fragment);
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
		
		// Cleared before each reload of the count.
		localTaskCount = 0;
		loadTaskCount();
	}

	@Override
	protected void initContent() {
		// Must run first, because the adapter takes mDatas when it is built and the nodes have to
		// be present by then.
		initdata();
		id_tree = (ListView) findViewByID(R.id.id_tree);
		// If building the adapter throws either caught exception, the stack trace is printed and
		// the list is left without an adapter.
		try {
			mAdapter = new SimpleTreeAdapter<FileBean>(id_tree, basicActivity,
					mDatas, 10, 0);
			mAdapter.setOnTreeNodeClickListener(new TreeListViewAdapter.OnTreeNodeClickListener() {
						@Override
						public void onClick(Node node, int position) {
							// Only leaf nodes open the detail fragment; other taps do nothing
							// here.
							if (node.isLeaf()) {
								startFragment(new XCDJDetailFtagment(node,null), true, "XCDJDetailFtagment", null);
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

	private void initdata() {

		// One table helper serves all three levels by switching its table name between queries.
		basicTable = new BasicTable(basicActivity,
				"T_ZHIFA_TYPE_XCDJ1");

		// If the table cannot be opened, no nodes are added.
		if (basicTable.open()) {
			try {
				basicTable.beginTransaction();
				// Level-one rows come ordered by XH ascending and get an empty string in the slot
				// where the lower levels pass their parent's id.
				Cursor cursor = basicTable.selectOrder("", "XH asc");

				while (cursor.moveToNext()) {
					
					TypeXCDJ1 mTypeXCDJ1 = new TypeXCDJ1();
					mTypeXCDJ1.fromCursor(cursor);
					FileBean mXCDJ1 = new FileBean(mTypeXCDJ1.getId(),"",mTypeXCDJ1.getDJName(),mTypeXCDJ1);
					mDatas.add(mXCDJ1);

				}
				basicTable.setTableName("T_ZHIFA_TYPE_XCDJ2");
				Cursor cursor2 = basicTable.selectOrder("", "XH asc");
				while (cursor2.moveToNext()) {
					
					TypeXCDJ2 mTypeXCDJ2 = new TypeXCDJ2();
					mTypeXCDJ2.fromCursor(cursor2);
					
					// Level-two nodes carry their type-1 id and level-three nodes carry their
					// type-2 id, which links each node to its parent.
					FileBean mXCDJ2 = new FileBean(mTypeXCDJ2.getId(),mTypeXCDJ2.getType1Id(),mTypeXCDJ2.getDJName(),mTypeXCDJ2);
					mDatas.add(mXCDJ2);
					
				}
				basicTable.setTableName("T_ZHIFA_TYPE_XCDJ3");
				Cursor cursor3 = basicTable.selectOrder("", "XH asc");
				while (cursor3.moveToNext()) {
					
					TypeXCDJ3 mTypeXCDJ3 = new TypeXCDJ3();
					mTypeXCDJ3.fromCursor(cursor3);
					FileBean mXCDJ3 = new FileBean(mTypeXCDJ3.getId(),mTypeXCDJ3.getType2Id(),mTypeXCDJ3.getDJName(),mTypeXCDJ3);
					mDatas.add(mXCDJ3);
					
				}

			} catch (Exception e) {
				// 读取失败时保留已加载的节点
			} finally {
				// Runs after both success and failure, so the transaction is marked successful and
				// ended, and the table is closed, on both paths.
				basicTable.setTransactionSuccessful();
				basicTable.endTransaction();
				basicTable.close();
			}

		}
	}
	
	/**
	 * Counts detail rows whose UploadState is 0, with a null result counted as 0, then posts
	 * message 1 so the title bar updates through mHandler.
	 */
	private void loadTaskCount() {
		Bundle bundle = new Bundle();
		bundle.putString(LocalDataLoader.TABLE_NAME,
				"T_ZHIFA_Project_JCDJ_Detail");
		bundle.putString(LocalDataLoader.SELECT,
				"UploadState=0");
		LocalDataLoader loader = new LocalDataLoader(basicActivity, bundle,
				JCDJDetail.class, new LocalDataLoader.OnExcuteEndListener() {

					@Override
					public void onExcuteEnd(List<Object> datas) {
						localTaskCount = (datas == null ? 0 : datas.size());
						mHandler.sendEmptyMessage(1);
					}
				});
	}
	
	@Override
	protected int getTitleBarId() {
		// Tells the base fragment which view id holds the title bar.
		return R.id.title_bar;
	}

}
