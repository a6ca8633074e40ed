/*
 * Shows the incident list by passing a fixed level argument and this screen's title to
 * TufaListFragment.
 */
package com.welberel.highway2.app.feature.transaction.enforcelaw.outburstthing;

import android.annotation.SuppressLint;

/**
 * 突发事件查询：所有级别的突发事件列表（级别 5 即查询全部）
 */
@SuppressLint("ValidFragment")
public class TufaChaxunFragment extends TufaListFragment {

	public TufaChaxunFragment() {
		super("5", "突发事件查询");
	}
}
