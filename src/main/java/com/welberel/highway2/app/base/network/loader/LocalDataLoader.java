/*
 * Runs one paged, ordered query on a local table and returns the rows through a callback. The
 * constructor reads the table name, where clause, paging, sort field and direction from the
 * Bundle, then calls run at once on the caller's thread. run opens a BasicTable, maps the cursor
 * rows to mType and passes the list to the listener. The list is empty, never null, when the table
 * does not open or the query fails.
 */
package com.welberel.highway2.app.base.network.loader;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;

import com.welberel.highway2.app.data.db.BasicTable;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地数据库数据加载器
 * @description 该类从SQLite中通过查询条件加载数据集，
 * 														并采用回调方式获取结果集。
 */

@SuppressLint("NewApi")
@SuppressWarnings("rawtypes")
public class LocalDataLoader
{
	private String tbName;
	private String select;
	private Integer pageStart;
	private Integer pageSize;
	private String orderField;
	private boolean isASC;
	
	private Context mContext;
	private OnExcuteEndListener mListener;
	private Class mType;
	
	public static String TABLE_NAME = "table_name";
	public static String SELECT = "select";
	public static String PAGE_START = "page_start";
	public static String PAGE_SIZE = "page_size";
	public static String ORDER_FIELD = "order_field";
	public static String ISASC = "isasc";
	
	public interface OnExcuteEndListener
	{
		public void onExcuteEnd(List<Object> list);
	}
	

	public LocalDataLoader(Context context , Bundle extraData ,@SuppressWarnings("rawtypes") Class type ,OnExcuteEndListener listener) 
	{
		
		super();
		mContext = context;
		mListener = listener;
		mType = type;
		tbName = extraData.getString(TABLE_NAME);
		select = extraData.getString(SELECT, null);
		// Bundle.getInt returns 0 for a missing key, so both an absent value and 0 mean no paging.
		pageStart = extraData.getInt(PAGE_START)==0?null:extraData.getInt(PAGE_START);
		pageSize = extraData.getInt(PAGE_SIZE)==0?null:extraData.getInt(PAGE_SIZE);
		orderField = extraData.getString(ORDER_FIELD, null);
		isASC = extraData.getBoolean(ISASC, false);
		Log.d("tjl","调用start----"+tbName);
		// Because run is called directly, the listener is invoked before the constructor returns.
		run();
	}
	

	public void run() 
	{
		Log.d("tjl","线程启动----"+tbName);
		List<Object> list = null;
		BasicTable table = new BasicTable(mContext, tbName);
		if(table.open())
		{
			try
			{
				Cursor cursor  = table.select(select, pageStart, pageSize, orderField, isASC);
				if(cursor!=null)
				{
					list = table.toObjectList(cursor, mType);
					cursor.close();
				}
			}
			catch(Exception e)
			{
				// Errors are logged and swallowed; the listener still receives an empty list.
				Log.e("tjl","报错了"+e.getMessage());
			}finally{
				table.close();
			}
		}
		if(list==null)
		{
			list = new ArrayList<Object>();
		}
		if(mListener!=null)
		{
			mListener.onExcuteEnd(list);
		}
	}
	
}
