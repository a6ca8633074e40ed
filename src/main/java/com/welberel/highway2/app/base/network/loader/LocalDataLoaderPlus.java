/*
 * Works like LocalDataLoader, but takes a full SQL statement as its own argument and maps the rows
 * to the typed class T. Only TABLE_NAME is read from the Bundle, and only to open the table. The
 * constructor runs the query at once on the caller's thread. The listener always receives a list,
 * which is empty when the table does not open or the query fails.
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

@SuppressLint("NewApi")
public class LocalDataLoaderPlus<T>
{
	private String tbName;
	private String select;
	private Integer pageStart;
	private Integer pageSize;
	private String orderField;
	private boolean isASC;
	
	private Context mContext;
	private OnExcuteEndListenerPlus<T> mListener;
	private Class<T> mType;
	
	public static String TABLE_NAME = "table_name";
	public static String SELECT = "select";
	public static String PAGE_START = "page_start";
	public static String PAGE_SIZE = "page_size";
	public static String ORDER_FIELD = "order_field";
	public static String ISASC = "isasc";
	
	public interface OnExcuteEndListenerPlus<T>
	{
		public void onExcuteEnd(List<T> list);
	}
	

	public LocalDataLoaderPlus(Context context , Bundle extraData ,String select,Class<T> type ,OnExcuteEndListenerPlus<T> listener) 
	{
		
		super();
		mContext = context;
		mListener = listener;
		mType = type;
		tbName = extraData.getString(TABLE_NAME);
		// The statement is passed unchanged to selectBySql.
		this.select = select;
		Log.d("tjl","调用start----"+tbName);
		// The listener is called before the constructor returns.
		run();
	}
	

	public void run() 
	{
		Log.d("tjl","线程启动----"+tbName);
		List list = null;
		BasicTable table = new BasicTable(mContext, tbName);
		if(table.open())
		{
			try
			{
				Cursor cursor  = table.selectBySql(select);
				if(cursor!=null)
				{
					list = table.toObjectListNormalObjPlus(cursor, mType);
					cursor.close();
				}
			}
			catch(Exception e)
			{
				Log.e("tjl","报错了"+e.getMessage());
			}finally{
				table.close();
			}
		}
		// Replaces a null result with an empty list so the listener never receives null.
		if(list==null)
		{
			list = new ArrayList<T>();
		}
		if(mListener!=null)
		{
			mListener.onExcuteEnd(list);
		}
	}
	
}
