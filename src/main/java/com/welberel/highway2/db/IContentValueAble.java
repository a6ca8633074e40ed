/*
 * Converts an object to Android ContentValues and builds one back from them.
 */
package com.welberel.highway2.db;

import android.content.ContentValues;

public interface IContentValueAble {
	
	public ContentValues toContentValues();
	
	public Object fromContentValues(ContentValues cv);
}
