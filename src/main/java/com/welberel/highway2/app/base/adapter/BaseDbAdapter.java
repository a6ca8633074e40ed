/*
 * Generic base for table-backed storage, where a subclass supplies the conversions between its
 * record type and a Cursor row, ContentValues and JSON, and this class builds the SQL around one
 * table name. open must be called before any other call, since it sets the database handle, taken
 * from DatabaseManager or passed in. Every query, insert, update, delete and transaction call then
 * goes through that handle. The status constants name the submit stage of a record kept in the
 * status column.
 */
package com.welberel.highway2.app.base.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.welberel.highway2.app.data.db.DatabaseHelper;
import com.welberel.highway2.app.data.db.DatabaseManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据库访问基类
 */
public abstract class BaseDbAdapter<T> {
	/**
	 * Created on each open and used by close, while db is the handle every query uses.
	 */
	private DatabaseHelper dbHelper;
	private SQLiteDatabase db;
	/**
	 * Can be changed through setTableName, and all later calls then build their SQL against the
	 * new name.
	 */
	private String tableName;
	private Context ctx;
	/**
	 * 未提交状态
	 */
	public final static int STATUS_NOT_SUBMIT = 0;
	/**
	 * 已提交到自动提交表
	 */
	public final static int STATUS_SUBMIT_AUTO = 1;
	/**
	 * 已提交到任务表
	 */
	public final static int STATUS_SUBMIT_SUCC_SELF = 2;
	/**
	 * 提交完成：已提交到历史任务表并且自动提交表中记录已删除
	 */
	public final static int STATUS_SUBMIT_SUCC_ALL = 3;
	/**
	 * 数据表主键字段名
	 */
	public static final String ROW_ID = "_id";
	/**
	 * 数据状态字段名
	 */
	public static final String RECORD_STATUS = "status";

	public BaseDbAdapter(Context ctx, String tableName) {
		this.ctx = ctx;
		this.tableName = tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	/**
	 * 打开数据库连接
	 */
	public BaseDbAdapter<T> open() throws SQLException {
		dbHelper = new DatabaseHelper(ctx);
		// The handle comes from the DatabaseManager singleton, not from dbHelper.
		db = DatabaseManager.getInstance().openDatabase();
		return this;
	}

	/**
	 * 使用已有的数据库连接，为空时打开新连接
	 */
	public BaseDbAdapter<T> open(SQLiteDatabase database) throws SQLException {
		dbHelper = new DatabaseHelper(ctx);
		if (database != null) {
			db = database;
		} else {
			db = DatabaseManager.getInstance().openDatabase();
		}
		return this;
	}

	/**
	 * 关闭数据库
	 */
	public void close(SQLiteDatabase database) {
		try{
			dbHelper.close();			
		}catch(Exception e){
		}
	}

	/**
	 * 关闭数据库
	 */
	public void close() {
		// Throws NullPointerException if open was never called, because dbHelper is only set
		// there; the overload above swallows any exception instead.
		dbHelper.close();
	}

	/**
	 * 获取满足条件的数据条数
	 * 
	 * @return 返回满足条件的数据条数
	 */
	public Integer getCount(String where) {
		// where is a raw SQL condition without the WHERE keyword, and a null or empty value counts
		// every row. For example, "status=0" gives SELECT count(*) FROM table WHERE status=0.
		String countQueryString = "SELECT count(*) FROM " + tableName;
		if (!TextUtils.isEmpty(where)) {
			countQueryString += " WHERE " + where;
		}
		Cursor c = null;
		int count = 0;
		try {
			c = db.rawQuery(countQueryString, null);
			// count(*) always yields exactly one row, so moveToFirst succeeds and the column named
			// count(*) holds the total.
			int idx = c.getColumnIndex("count(*)");
			c.moveToFirst();
			count = c.getInt(idx);
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return count;
	}

	/**
	 * 判断数据表是否为空
	 * 
	 * @return 数据表为空时返回true
	 */
	public Boolean isEmpty() {
		if (getCount(null) == 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 开始数据库事务
	 */
	public void beginTransaction() {
		// Calls must follow the platform order: beginTransaction, the writes,
		// setTransactionSuccessful, then endTransaction. Ending without marking success rolls the
		// writes back.
		db.beginTransaction();
	}

	/**
	 * 结束数据库事务
	 */
	public void endTransaction() {
		db.endTransaction();
	}

	/**
	 * 设置数据库事务为成功
	 */
	public void setTransactionSuccessful() {
		db.setTransactionSuccessful();
	}

	/**
	 * 将对象存储至数据表中
	 * 
	 * @param object
	 *            需要存储到数据表中的对象
	 */
	public Long insert(T object) {
		// Returns the new row id, or -1 when SQLite rejects the row, as SQLiteDatabase.insert
		// does.
		return db.insert(tableName, null, toContentValues(object));
	}

	/**
	 * 更新数据表中已存在的对象
	 * 
	 * @param rowId
	 *            主键索引
	 * @param object
	 *            需要更新到数据表中的对象
	 */
	public Boolean update(Long rowId, T object) {
		// The key is spliced into the condition as text, so a null rowId gives _id=null, which
		// matches no row and returns false.
		return db.update(tableName, toContentValues(object), ROW_ID + "=" + rowId, null) > 0;
	}

	/**
	 * 删除数据表中对应主键的对象
	 * 
	 * @param rowId
	 *            主键索引
	 * @return 是否删除成功
	 */
	public Boolean delete(Long rowId) {
		return db.delete(tableName, ROW_ID + "=" + rowId, null) > 0;
	}

	/**
	 * 获取数据表中对应主键的对象
	 * 
	 * @param rowId
	 *            主键索引
	 * @return 主键为rowId的记录
	 */
	public T fetch(Long rowId) throws SQLException {
		// 获取对应主键的数据
		Cursor cursor = db.query(true, tableName, null, ROW_ID + "=" + rowId, null, null, null, null, null);
		// 读取全部数据
		List<T> objects = read(cursor);

		// 如果存在主键为rowId的数据，则返回对应数据，反之，返回null
		if (objects.size() > 0) {
			// read has already closed the cursor, so no cleanup is needed here.
			return objects.get(0);
		} else {
			return null;
		}
	}

	/**
	 * 获取数据表中满足条件的对象
	 * 
	 * @param where
	 *            条件
	 * @param start
	 *            起始索引
	 * @param limit
	 *            数量限制
	 * @param orderName
	 *            排序字段
	 * @param isAsc
	 *            升(降)序
	 * 
	 * @return Cursor 满足条件的对象
	 */
	public Cursor fetch(String where, Integer start, Integer limit, String orderName, Boolean isAsc) {
		String limitString = null;
		// 排序字段
		String orderString = null;
		// 设置limit中起始索引、数量
		if (start != null && start >= 0 && limit != null && limit > 0) {
			// start and limit must both be set and in range, otherwise no LIMIT is applied. For
			// example, start 20 and limit 10 give "20,10", SQLite's offset,count form, which
			// selects rows 21 to 30.
			limitString = start + "," + limit;
		}
		// 设置order的字段名和升降序顺序
		if (orderName != null) {
			// isAsc is unboxed, so it must be non-null whenever orderName is given.
			orderString = orderName + ((isAsc) ? " ASC" : " DESC");
		}

		// 返回对应条件下的数据
		return db.query(true, tableName, null, where, null, null, null, orderString, limitString);
	}

	/**
	 * 获取数据表全部对象
	 * 
	 * @param start
	 *            起始索引
	 * @param limit
	 *            数量限制
	 * @param orderName
	 *            排序字段
	 * @param isAsc
	 *            升(降)序
	 * 
	 * @return Cursor 全部对象
	 */
	public Cursor fetchAll(Integer start, Integer limit, String orderName, Boolean isAsc) {
		// Works like fetch with a condition but passes none; the returned cursor stays open, so
		// the caller must close it or hand it to read.
		String limitString = null;
		// 排序字段
		String orderString = null;
		// 设置limit中起始索引、数量
		if (start != null && start >= 0 && limit != null && limit > 0) {
			limitString = start + "," + limit;
		}
		// 设置order的字段名和升降序顺序
		if (orderName != null) {
			orderString = orderName + ((isAsc) ? " ASC" : " DESC");
		}

		// 全部数据
		return db.query(true, tableName, null, null, null, null, null, orderString, limitString);
	}

	/**
	 * 删除数据表中满足条件的对象
	 * 
	 * @param where
	 *            条件
	 * @return 是否删除成功
	 */
	public Boolean delete(String where) {
		// A null where deletes every row, just as clear does.
		return db.delete(tableName, where, null) > 0;
	}

	/**
	 * 清空数据表中的全部数据
	 * 
	 * @return 是否清空成功
	 */
	public Boolean clear() {
		// Returns false when the table was already empty, since no row was deleted.
		return db.delete(tableName, null, null) > 0;
	}

	/**
	 * 根据SQL语句查询
	 * 
	 * @param querySql
	 *            查询语句
	 * 
	 * @return Cursor 查询结果
	 */
	public Cursor execSQL(String querySql) {
		// The text runs through rawQuery, so it suits statements that return rows; the caller
		// closes the returned cursor.
		return db.rawQuery(querySql, null);
	}

	/**
	 * 读取数据表查询的全部数据
	 * 
	 * @param cursor
	 *            全部数据集合
	 * 
	 * @return List<T> 数据表中全部数据
	 */
	public List<T> read(Cursor cursor) {
		List<T> objects = new ArrayList<T>();

		if (cursor == null)
			return objects;
		// A fresh cursor sits before the first row, so moveToNext visits every row; rows that
		// toObject maps to null are dropped.
		while (cursor.moveToNext()) {
			T object = toObject(cursor);
			if (object != null) {
				objects.add(object);
			}
		}
		// The cursor is closed here, so callers must not use it afterwards.
		cursor.close();
		return objects;
	}

	/**
	 * 设置通用的Json
	 **/
	public JSONObject toCommJSONObject(String action, String pkField, T object) {
		// Builds {"result":{"Parameters":{Action,PkField},"table":{TableName},"Data":[record]}};
		// result is added last, so a JSONException returns an empty object.
		JSONObject jsonObject = new JSONObject();
		try {
			JSONObject tableJO = new JSONObject();
			tableJO.put("TableName", tableName);
			JSONObject parametersJO = new JSONObject();
			parametersJO.put("Action", action);
			parametersJO.put("PkField", pkField);
			JSONObject dataJO = toJO(object);
			JSONArray dataArray = new JSONArray();
			dataArray.put(dataJO);
			JSONObject result = new JSONObject();
			result.put("Parameters", parametersJO);
			result.put("table", tableJO);
			result.put("Data", dataArray);
			jsonObject.put("result", result);
		} catch (JSONException e) {
		}
		return jsonObject;
	}

	/**
	 * Widens the list to List<Object>, the type that constructors such as ApplianceAdapter's take.
	 */
	public List<Object> toObjectList(List<T> datas) {
		List<Object> results = new ArrayList<Object>();
		for (T data : datas) {
			results.add(data);
		}
		return results;
	}

	/**
	 * Maps the cursor's current row, and returning null makes read skip that row.
	 */
	public abstract T toObject(Cursor cursor);

	public abstract JSONObject toJO(T object);

	public abstract ContentValues toContentValues(T object);
}
