/*
 * Feeds a view pager exactly two pages: getCount fixes the page count, and getItem maps each
 * position to a newly built fragment.
 */
package com.welberel.highway2.app.feature.officework.conserve.task;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.welberel.highway2.app.feature.tool.FragmentRecord;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.fragment.FragmentTaskReceipt;

/**
 * 工作记录的两页：第 0 页任务回执，第 1 页记录
 */
public class MyWorkAdapter extends FragmentPagerAdapter {

	public MyWorkAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		if (position == 0) {
			return new FragmentTaskReceipt();
		}
		// Every position other than 0 gets FragmentRecord, not just position 1.
		return new FragmentRecord();
	}

	@Override
	public int getCount() {
		return 2;
	}
}
