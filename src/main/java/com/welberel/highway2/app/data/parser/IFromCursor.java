package com.welberel.highway2.app.data.parser;

import android.database.Cursor;

/**
 * Builds an object from the data of an Android database Cursor.
 */
public interface IFromCursor {

	public Object fromCursor(Cursor c);
	
}
