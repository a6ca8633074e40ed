/*
 * Type record read from a database row. fromCursor fills _id, the type name and the parent type id
 * from the columns _id, TFTypeName and TFParentTypeId of the cursor's current row, then returns
 * the same object.
 */
package com.welberel.highway2.app.feature.unable.bo;

import android.database.Cursor;

import com.welberel.highway2.app.data.parser.IFromCursor;

/**
 * TufaTypeInfo
 * 突发类型详情
 */
public class TufaTypeInfo implements IFromCursor{

    private Integer _id;

    private String tufaParentTypeId;    // 关联上级型id

    private String tufaTypeName;    // 类型名称

    public Integer get_id() {
        return _id;
    }

    public void set_id(Integer _id) {
        this._id = _id;
    }

    public String getTufaTypeName() {
        return tufaTypeName;
    }

    public void setTufaTypeName(String tufaTypeName) {
        this.tufaTypeName = tufaTypeName;
    }

    public String getTufaParentTypeId() {
        return tufaParentTypeId;
    }

    public void setTufaParentTypeId(String tufaParentTypeId) {
        this.tufaParentTypeId = tufaParentTypeId;
    }

    @Override
    public Object fromCursor(Cursor cursor) {
        // The cursor must already sit on a row; getColumnIndex returns -1 for a column the query
        // lacks, and reading at that index fails.
        set_id(cursor.getInt(cursor.getColumnIndex("_id")));
        tufaTypeName = cursor.getString(cursor.getColumnIndex("TFTypeName"));
        tufaParentTypeId = cursor.getString(cursor.getColumnIndex("TFParentTypeId"));
        // Returns this rather than a new object, so an instance reused across rows is overwritten
        // on each call.
        return this;
    }
}
