/*
 * Builds a five-tab bottom bar that swaps the fragment in R.id.main_content for each tab. Tab
 * views come from itemIDs, and the icons, titles and fragment tags are parallel arrays indexed by
 * tab position. Clicking a tab calls changeCurrentSelectedItem(), which restores the old tab's
 * look, highlights the new one, and puts the fragment in by replace() on the back stack. The
 * organization type of the activity's user decides which title set is used and which fragment tab
 * 2 opens.
 */
package com.welberel.highway2.common;

import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welberel.highway2.BasicActivity;
import com.welberel.highway2.R;
import com.welberel.highway2.db.BasicTable;
import com.welberel.highway2.db.MyTaskMasterInfo;
import com.welberel.highway2.fragment.RoadCheckFragment;
import com.welberel.highway2.fragment.ToolsFragment;
import com.welberel.highway2.fragment.news.NewApplicationFragment;
import com.welberel.highway2.fragment.news.NewToolsFragment;
import com.welberel.highway2.fragment.news.tulian.QuickCheckFragment;
import com.welberel.highway2.fragment.news.tulian.TLMessegeCenterFragment;

public class BottomMenuBar {
	private FragmentManager fragmentManager;
	private LinearLayout container;

	private BasicActivity mBasicActivity;
	// 标识是否是执法单位登录
	private Boolean isZF=true;

	public BottomMenuBar(LinearLayout menuBar, BasicActivity basicActivity) {

		mBasicActivity = basicActivity;
		fragmentManager = mBasicActivity.getSupportFragmentManager();

		initialFields(menuBar);
	}

	public void setIsZF(Boolean isZF) {
		this.isZF = isZF;
	}

	public void setItem4Text(String vTitle) {
		// Relabels the view at index 2, the third tab.
		TextView item4Text= ((TextView) items[2].findViewById(R.id.item_name));
		item4Text.setText(vTitle);
	}

	/**
	 * Used as fragment tags. A fragment already in the FragmentManager under a tag is reused
	 * rather than created again.
	 */
	private String[] fragmentNames = { "TLMessegeCenterFragment", "QuickCheckFragment", "NewApplicationFragment", "WorkNoteFragment", "ToolsFragment" };

	/**
	 * Title set used for the law-enforcement organization type, whose index 2 is menu_zhifa.
	 * titleIDS1 differs only at index 2, where it uses menu_query.
	 */
	private int[] titleIDS = { R.string.menu_start_page, R.string.menu_check, R.string.menu_zhifa, R.string.menu_notes, R.string.menu_tools };
	private int[] titleIDS1 = { R.string.menu_start_page, R.string.menu_check, R.string.menu_query, R.string.menu_notes, R.string.menu_tools };

	private int[] iconSelectedIDS = { R.drawable.xiaoxi1, R.drawable.tongshi1, R.drawable.yingyong1, R.drawable.gongju1, R.drawable.wode1 };
	private int[] iconUnselectedIDS = { R.drawable.xiaoxi, R.drawable.tongshi, R.drawable.yingyong, R.drawable.gongju, R.drawable.wode };
	private int[] itemIDs = { R.id.bottom_menu_startpage, R.id.bottom_menu_check, R.id.bottom_menu_query, R.id.bottom_menu_notes, R.id.bottom_menu_tools };

	/**
	 * Sized from titleIDS, so every parallel array here must keep five entries.
	 */
	private LinearLayout[] items = new LinearLayout[titleIDS.length];
	private LinearLayout currentSelectedItem;

	private void initialFields(LinearLayout menuBar) {
		container = menuBar;

		for (int vIndex = 0; vIndex < items.length; vIndex++) {
			items[vIndex] = (LinearLayout) container.findViewById(itemIDs[vIndex]);

			// All tabs start unselected with the titleIDS1 labels, and then tab 0 is highlighted.
			setIconAndTitle(items[vIndex], iconUnselectedIDS[vIndex], titleIDS1[vIndex]);

			items[vIndex].setOnClickListener(itemListener);
		}

		setIconAndTitle(items[0], iconSelectedIDS[0], titleIDS[0]);

		currentSelectedItem = items[0];
	}

	private void setIconAndTitle(LinearLayout item, int iconID, int titleID) {
		((ImageView) item.findViewById(R.id.item_image)).setImageResource(iconID);
		((TextView) item.findViewById(R.id.item_name)).setText(titleID);
	}

	/**
	 * A view that is not in items maps to position 0.
	 */
	private int getViewPositon(LinearLayout item) {
		int position = 0;

		for (int vIndex = 0; vIndex < items.length; vIndex++) {
			if (item == items[vIndex]) {
				position = vIndex;
				break;
			}
		}

		return position;
	}

	/**
	 * Clicking the tab that is already selected does nothing.
	 */
	private View.OnClickListener itemListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			if (v != currentSelectedItem) {
				changeCurrentSelectedItem((LinearLayout) v);
			}
		}
	};

	public void changeCurrentSelectedItem(LinearLayout newSelected) {

		// A null argument selects the first tab.
		if (newSelected == null) {
			newSelected = items[0];
		}

		int oldViewPosition = getViewPositon(currentSelectedItem);
		int newViewPosition = getViewPositon(newSelected);

		if (null != currentSelectedItem) {
			if ("执法单位".equals(mBasicActivity.getUserInfo().getOrgType())) {
				mBasicActivity.getBottomMenuBar().setIsZF(true);
				mBasicActivity.getBottomMenuBar().setItem4Text("执法");
			} else {
				mBasicActivity.getBottomMenuBar().setIsZF(false);
				mBasicActivity.getBottomMenuBar().setItem4Text("巡检");
			}
			if ("执法单位".equals(mBasicActivity.getUserInfo().getOrgType())) {
				mBasicActivity.getBottomMenuBar().setIsZF(true);
				setIconAndTitle(currentSelectedItem, iconUnselectedIDS[oldViewPosition], titleIDS[oldViewPosition]);
			}else{
				mBasicActivity.getBottomMenuBar().setIsZF(false);
				setIconAndTitle(currentSelectedItem, iconUnselectedIDS[oldViewPosition], titleIDS1[oldViewPosition]);
			}
		}

		currentSelectedItem = newSelected;

		if ("执法单位".equals(mBasicActivity.getUserInfo().getOrgType())) {
			setIconAndTitle(currentSelectedItem, iconSelectedIDS[newViewPosition], titleIDS[newViewPosition]);
		} else {
			setIconAndTitle(currentSelectedItem, iconSelectedIDS[newViewPosition], titleIDS1[newViewPosition]);
		}

		Fragment targetFragment = fragmentManager.findFragmentByTag(fragmentNames[newViewPosition]);

		Log.e("tab", fragmentNames[oldViewPosition] + "----" + fragmentNames[newViewPosition]);
		// The transaction goes on the back stack under the old tab's tag, so Back undoes the
		// replace.
		FragmentTransaction transaction = fragmentManager.beginTransaction().addToBackStack(fragmentNames[oldViewPosition]);

		if (targetFragment == null) {
			targetFragment = getFragment(newViewPosition);
		}

		transaction.replace(R.id.main_content, targetFragment, fragmentNames[newViewPosition]).commit();

	}

	/**
	 * Index 2 opens NewApplicationFragment for the law-enforcement organization type and
	 * RoadCheckFragment otherwise; an index outside 0 to 4 returns null.
	 */
	private Fragment getFragment(int index) {
		Fragment fragment = null;
		switch (index) {
		case 0:
			fragment = new TLMessegeCenterFragment();
			break;
		case 1:
			fragment = new QuickCheckFragment();
			break;
		case 2:
			if ("执法单位".equals(mBasicActivity.getUserInfo().getOrgType())) {
				fragment = new NewApplicationFragment();
			} else {
				fragment = new RoadCheckFragment();
			}
			break;
		case 3:
			fragment = new NewToolsFragment();
			break;
		case 4:
			fragment = new ToolsFragment(2,"我的");
			break;
		}
		return fragment;
	}

	public void show() {
		container.setVisibility(View.VISIBLE);
	}

	public void hide() {
		container.setVisibility(View.GONE);
	}

	public LinearLayout getCurrentSelectedItem() {
		return currentSelectedItem;
	}

	private void test() {
		// Opens the task master table and prints the TaskName column of up to ten rows, closing
		// the table in finally.
		BasicTable basicTable = new BasicTable(mBasicActivity, "T_Business_TaskManage_Master");
		try {
			basicTable.isOpen();

			Cursor cursor = basicTable.select(0, 10, null, false);
			if (cursor != null)
				while (cursor.moveToNext()) {
					new MyTaskMasterInfo();
					System.out.println("===>" + cursor.getString(cursor.getColumnIndex("TaskName")));
				}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			basicTable.close();
		}
	}
}
