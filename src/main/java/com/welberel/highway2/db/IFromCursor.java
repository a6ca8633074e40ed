/*
 * Builds an object from an Android database Cursor.
 */
package com.welberel.highway2.db;

import android.database.Cursor;

public interface IFromCursor {
	public Object fromCursor(Cursor cursor);
}
