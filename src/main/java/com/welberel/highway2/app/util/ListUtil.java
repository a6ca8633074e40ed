package com.welberel.highway2.app.util;

import java.util.ArrayList;
import java.util.List;

/**
 * 数组、列表的转换
 */
public class ListUtil {

	/**
	 * 数组转为可修改的列表（元素顺序不变）
	 */
	public static List<Object> arrayToList(Object[] array) {
		List<Object> list = new ArrayList<Object>();
		if (array != null) {
			for (Object o : array) {
				list.add(o);
			}
		}
		return list;
	}
}
