/*
 * Declares the single hook a row holder uses to fill its views from one data item.
 */
package com.welberel.highway2.app.base.adapter;

/**
 * 列表项目
 * 
 */
public interface BaseHoder {
	public void setvalue(Object object);

}
