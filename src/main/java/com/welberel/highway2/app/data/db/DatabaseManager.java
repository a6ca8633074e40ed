/*
 * Hands out one shared SQLiteDatabase and counts how many callers hold it open. Each openDatabase
 * must be paired with a closeDatabase, and the connection is closed only when the count returns to
 * zero. Every method is synchronized, so the count and the connection change together across
 * threads. Two opens followed by one close leave the connection open.
 */
package com.welberel.highway2.app.data.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * 数据库连接管理:整个程序共用一个连接,打开时计数,最后一个使用者关闭时才真正关闭。
 * 使用前由 HighwayApplication 调用 initializeInstance 初始化。
 */
public class DatabaseManager {

	private static DatabaseManager instance;
	private static DatabaseHelper mDatabaseHelper;

	private int mOpenCounter = 0;
	private SQLiteDatabase mDatabase;

	public static synchronized void initializeInstance(DatabaseHelper helper) {
		// Later calls are ignored, and so is the helper they pass.
		if (instance == null) {
			instance = new DatabaseManager();
			mDatabaseHelper = helper;
		}
	}

	public static synchronized DatabaseManager getInstance() {
		if (instance == null) {
			throw new IllegalStateException(DatabaseManager.class.getSimpleName()
					+ " is not initialized, call initializeInstance(..) method first.");
		}
		return instance;
	}

	/**
	 * 打开数据库(第一次打开时取得可写的连接),每次调用需对应一次 closeDatabase
	 */
	public synchronized SQLiteDatabase openDatabase() {
		mOpenCounter++;
		if (mOpenCounter == 1 || mDatabase == null || !mDatabase.isOpen()) {
			mDatabase = mDatabaseHelper.getWritableDatabase();
		}
		return mDatabase;
	}

	/**
	 * 关闭数据库,计数为0时才真正关闭
	 */
	public synchronized void closeDatabase() {
		if (mOpenCounter > 0) {
			mOpenCounter--;
		}
		if (mOpenCounter == 0 && mDatabase != null) {
			mDatabase.close();
		}
	}
}
