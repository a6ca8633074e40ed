/*
 * Contract for a database accessor. It covers open and close, creating and dropping tables from
 * SQL, begin, mark-successful and end transaction steps, paged selects returning a Cursor, mapping
 * a Cursor to objects of a class, and insert, update, delete and count calls.
 */
package com.welberel.highway2.app.data.parser;

import android.database.Cursor;

import java.util.List;

/**
 * 数据存取接口
 *
 */
public interface IDataAccessor{
	public boolean open();

	public void createTable(String tblSql);

	public void dropTable(String tblSql);

	public void beginTransaction();

	public void setTransactionSuccessful();

	public void endTransaction();

	public void close();

	public Cursor select(Integer page, Integer pageSize, String order, boolean b) ;

	public Cursor select(String roadBasickey, Integer page,Integer pageSize, String order, boolean b) ;

	public List toObjectList(Cursor c, Class cls) ;

	public long insert(Object obj) ;

	public List<Long> fill(List<Object> objectList, boolean clean) ;

	public Object findById(Integer roadID, Class cls) ;

	public boolean update(Object obj) ;

	public boolean delete(long id) ;

	public boolean delete(String delSql) ;

	public int getRecordTotal(String countSql) ;

	public boolean deleteAll() ;
}
