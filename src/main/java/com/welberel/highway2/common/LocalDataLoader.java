/*
 * Loads rows from a local table on its own thread and hands them to a callback as objects of a
 * given class. The constructor reads the query settings from a Bundle and starts the thread
 * itself, so each instance runs once. run selects through a BasicTable, converts the rows with
 * toObjectList, closes the table in finally, and passes null to the listener if opening, selecting
 * or converting fails.
 */
package com.welberel.highway2.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;

import com.welberel.highway2.db.BasicTable;

import java.util.List;

@SuppressLint("NewApi")
public class LocalDataLoader extends Thread {
	/**
	 * Called on the loader thread, not the UI thread, so any view updates must be posted by the
	 * listener.
	 */
	public static interface OnExcuteEndListener {
		void onExcuteEnd(List<Object> result);
	}
	
	public static String TABLE_NAME = "table_name";
	public static String SELECT = "select";
	public static String PAGE_START = "page_start";
	public static String PAGE_SIZE = "page_size";
	public static String ORDER_FIELD = "order_field";
	public static String ISASC = "isasc";
	
	private Context mContext;
	private String tbName;
	private String select;
	private Integer pageStart;
	private Integer pageSize;
	private String orderField;
	private boolean isASC;
	
	private OnExcuteEndListener mListener;
	private Class mType;
	
	public LocalDataLoader(Context context, Bundle parameters, Class type, OnExcuteEndListener listener) {
		mContext = context;
		mListener = listener;
		mType = type;
		
		tbName = parameters.getString(TABLE_NAME);
		select = parameters.getString(SELECT, null);
		// Bundle.getInt returns 0 for a missing key, so a zero or absent page start or page size
		// is passed to select as null.
		pageStart = parameters.getInt(PAGE_START) == 0 ? null : parameters.getInt(PAGE_START);
		pageSize = parameters.getInt(PAGE_SIZE) == 0 ? null : parameters.getInt(PAGE_SIZE);
		orderField = parameters.getString(ORDER_FIELD, null);
		isASC = parameters.getBoolean(ISASC, false);
		
		start();
	}
	
	@Override
	public void run() {
		Log.e("load", "load----" + tbName);
		List<Object> list = null;
		BasicTable bt = new BasicTable(mContext, tbName);
		if (bt.open()) {
			try {
				Cursor cs = bt.select(select, pageStart, pageSize, orderField, isASC);
				if (cs != null) {
					list = bt.toObjectList(cs, mType);
					
					cs.close();
				}
			}
			catch (Exception ex) {
				ex.printStackTrace();
			}
			finally {
				bt.close();
			}
		}
		
		if (mListener != null) {
			mListener.onExcuteEnd(list);
		}
	}
}
