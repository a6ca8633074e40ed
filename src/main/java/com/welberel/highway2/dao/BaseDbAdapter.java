package com.welberel.highway2.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.welberel.highway2.db.DatabaseHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Single-table SQLite access; subclasses map T to and from rows and JSON. open() must be called
 * before any query or close().
 */
public abstract class BaseDbAdapter<T> {
	public static final String ROW_ID = "_id";							// _ID
	public static final String RECORD_STATUS = "status";				// record status
	public static final int STATUS_NOT_SUBMIT = 0;						// record created, but not submitted to the server. 待上传
	public static final int STATUS_SUBMIT_AUTO = 1;						// record automatically submitted to the server after created.
	public static final int STATUS_SUBMIT_SUCC_SELF = 2;					// record submitted to the server after created successfully. 已上传
	public static final int STATUS_SUBMIT_SUCC_ALL = 3;					// record submitted to the server after modified successfully.

	private Context ctx;
	private String tableName;

	private DatabaseHelper dbHelper;

	private SQLiteDatabase db;

	public BaseDbAdapter(Context ctx, String tableName) {
		this.ctx = ctx;
		this.tableName = tableName;
	}

	/**
	 * 当该adapter处理多张表时调用
	 **/
	public void setTableName(String tbName) {
		this.tableName = tbName;
	}

	public BaseDbAdapter<T> open() throws SQLException {
		dbHelper = new DatabaseHelper(ctx);
		db = dbHelper.getWritableDatabase();

		return this;
	}

	/**
	 * A non-null db is used as given, so several adapters can work on one connection and
	 * transaction; a helper is still created so close() has something to close.
	 */
	public BaseDbAdapter<T> open(SQLiteDatabase db) throws SQLException {
		dbHelper = new DatabaseHelper(ctx);
		if (db != null) {
			this.db = db;
		} else {
			this.db = dbHelper.getWritableDatabase();
		}
		return this;
	}

	/**
	 * The argument is ignored and any exception from closing is swallowed.
	 */
	public void close(SQLiteDatabase db) {
		try {
			dbHelper.close();
		} catch (Exception e) {
		}
	}

	public void close() {
		dbHelper.close();
	}

	/**
	 * cond is raw WHERE text appended as-is; null or empty counts every row. The count is read by
	 * the column name "count(*)".
	 */
	public Integer getCount(String cond) {
		int count = 0;
		String sql = "SELECT count(*) FROM " + tableName;
		if (!TextUtils.isEmpty(cond)) {
			sql = sql + " WHERE " + cond;
		}

		Cursor c = null;

		try {
			c = db.rawQuery(sql, null);
			int columnCount = c.getColumnIndex("count(*)");
			c.moveToFirst();
			count = c.getInt(columnCount);
		} finally {
			if (c != null) {
				c.close();
			}
		}

		return count;
	}

	public Boolean isEmpty() {
		return (getCount(null) == 0) ? true : false;
	}

	/**
	 * Caller must pair this with endTransaction, calling setTransactionSuccessful before it for
	 * the changes to be kept.
	 */
	public void beginTransaction() {
		db.beginTransaction();
	}

	public void endTransaction() {
		db.endTransaction();
	}

	public void setTransactionSuccessful() {
		db.setTransactionSuccessful();
	}

	/**
	 * Create a new node using the values provided. If the node is successfully
	 * created return the new rowId for that note, otherwise return a -1 to
	 * indicate failure.
	 * 
	 */
	public Long insert(T t) {
		return db.insert(tableName, null, toContentValues(t));
	}

	/**
	 * Update the item using the details provided. The item to be updated is
	 * specified using the rowId, and it is altered to use the values provided.
	 * 
	 */
	public Boolean update(Long rowId, T t) {
		// rowId is concatenated into the clause; a null rowId gives "_id=null", which matches no
		// row, so false is returned.
		return (db.update(tableName, toContentValues(t), ROW_ID + "=" + rowId,
				null) > 0) ? true : false;
	}

	/**
	 * Delete the item with the given rowId
	 * 
	 * 
	 * @param rowId
	 *            id of the node to delete
	 * @return true if deleted, false otherwise
	 */
	public Boolean delete(Long rowId) {
		return (db.delete(tableName, ROW_ID + "=" + rowId, null) > 0) ? true
				: false;
	}

	/**
	 * Return the item with the given rowId
	 * 
	 * @return the item, or null if not found
	 */
	public T fetch(Long rowId) throws SQLException {

		// Distinct query; only the first mapped row is returned.
		Cursor c = db.query(true, tableName, null, ROW_ID + "=" + rowId, null,
				null, null, null, null);
		List<T> tList = read(c);

		return (tList.size() > 0 ? tList.get(0) : null);
	}

	/**
	 * Return a Cursor over the items in the database that match the filter
	 * 
	 * @param cond
	 *            : record filter
	 * @param pageStart
	 *            : offset of the first item
	 * @param pageSize
	 *            : items count per page
	 * @param orderField
	 *            : the field to order
	 * @param isASC
	 *            : ascending or descending
	 * @return Cursor over the matching items
	 */
	public Cursor fetch(String cond, Integer pageStart, Integer pageSize,
			String orderField, Boolean isASC) {

		String limit = null;
		String orderBy = null;

		// Paging applies only when both values are present and in range, otherwise all matching
		// rows come back. E.g. pageStart 20, pageSize 10 gives "20,10": skip 20 rows, return 10.
		if ((pageStart != null) && pageStart >= 0 && (pageSize != null)
				&& pageSize > 0) {
			limit = pageStart + "," + pageSize;

		}

		// isASC is unboxed here, so it must be non-null whenever orderField is given.
		if (orderField != null) {
			orderBy = orderField + (isASC ? " ASC" : " DESC");
		}

		return db.query(true, tableName, null, cond, null, null, null, orderBy,
				limit);
	}

	/**
	 * Return a Cursor over the list of all items in the database
	 * 
	 * @param pageStart
	 *            : offset of the first item
	 * @param pageSize
	 *            : items count per page
	 * @param orderField
	 *            : the field to order
	 * @param isASC
	 *            : ascending or descending
	 * @return Cursor over all items
	 */
	public Cursor fetchAll(Integer pageStart, Integer pageSize,
			String orderField, Boolean isASC) {
		String limit = null;
		String orderBy = null;

		if ((pageStart != null) && pageStart >= 0 && (pageSize != null)
				&& pageSize > 0) {
			limit = pageStart + "," + pageSize;

		}

		if (orderField != null) {
			orderBy = orderField + (isASC ? " ASC" : " DESC");
		}

		return db.query(true, tableName, null, null, null, null, null, orderBy,
				limit);
	}

	/**
	 * Delete the items that match the cond
	 */
	public Boolean delete(String cond) {
		return (db.delete(tableName, cond, null) > 0) ? true : false;
	}

	/**
	 * Delete all the items
	 */
	public Boolean clear() {
		// Returns false when the table was already empty.
		return (db.delete(tableName, null, null) > 0) ? true : false;
	}

	/**
	 * Execute the sql return the items found
	 */
	public Cursor execSQL(String sql) {
		return db.rawQuery(sql, null);
	}

	/**
	 * Consumes and closes the cursor; rows that toObject maps to null are dropped, and a null
	 * cursor gives an empty list.
	 */
	public List<T> read(Cursor c) {
		List<T> tList = new ArrayList<T>();
		if (c != null) {
			T t;
			while (c.moveToNext()) {
				t = toObject(c);
				if (t != null) {
					tList.add(t);
				}
			}

			c.close();
		}

		return tList;
	}

	/**
	 * Wrap the given item with the table name, action and primary key field
	 * into a JSONObject
	 */
	public JSONObject toCommJSONObject(String action, String idCol, T t) {
		// Shape:
		// {"result":{"Parameters":{"Action","PkField"},"table":{"TableName"},"Data":[toJO(t)]}}. A
		// JSONException is swallowed, so a partly filled object can be returned.
		JSONObject jResult = new JSONObject();
		try {
			JSONObject tb = new JSONObject();
			tb.put("TableName", tableName);
			JSONObject params = new JSONObject();
			params.put("Action", action);
			params.put("PkField", idCol);
			JSONArray ja = new JSONArray();
			ja.put(toJO(t));
			JSONObject rt = new JSONObject();
			rt.put("Parameters", params);
			rt.put("table", tb);
			rt.put("Data", ja);
			jResult.put("result", rt);
		} catch (JSONException e) {
		}
		return jResult;
	}

	/**
	 * ContentValues to the given T item
	 * 
	 * @param t
	 *            , the item to be converted
	 */
	public abstract ContentValues toContentValues(T t);

	/**
	 * Read from the cursor to a T item <br>
	 * <br>
	 * Attention: the c should provide the reading validation!
	 */
	public abstract T toObject(Cursor c);

	/**
	 * Put all information of the given item to a JSONObject
	 */
	public abstract JSONObject toJO(T t);

	public List<Object> toObjectList(List<T> tList){
		List<Object> oList = new ArrayList<Object>();
		for(T t : tList){
			oList.add(t);
		}
		return oList;
	}
}
