/*
 * Declares the storage operations of a table accessor: opening and closing, inserting, updating
 * and deleting objects, a bulk fill that can clear existing rows first, paged selects by road,
 * record counts, creating and dropping tables, and begin, mark-successful and end calls for
 * transactions.
 */
package com.welberel.highway2.db;

import android.database.Cursor;

import java.util.List;

public interface IDataAccessor {
	public boolean open();
	
	public void close();
	
	public boolean deleteAll();
	
	public long insert(Object obj);
	
	public boolean update(Object obj);
	
	public boolean delete(long id);
	
	public boolean delete(String where);
	
	public List<Object> toObjectList(Cursor cursor, Class clazz);
	
	public List<Long> fill(List<Object> objs, boolean clearExist);
	
	public Object findById(Integer id, Class clazz);
	
	public Cursor select(Integer itemCountPerPage, Integer pageIndex, String RoadID, boolean SortDesc);
	
	public Cursor select(String RoadID, Integer itemCountPerPage, Integer pageIndex, String orderBy, boolean SortDesc);
	
	public void beginTransaction();
	
	public void setTransactionSuccessful();

	public void endTransaction();
	
	public int getRecordTotal(String where);
	
	public void createTable(String createSQL);
	
	public void dropTable(String tableName);
}
