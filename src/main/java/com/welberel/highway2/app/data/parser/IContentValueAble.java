package com.welberel.highway2.app.data.parser;

import android.content.ContentValues;

/**
 * Converts an object to and from Android ContentValues.
 */
public interface IContentValueAble {

	public ContentValues toContentValues();
	
	Object fromContentValues(ContentValues value);
	
}
