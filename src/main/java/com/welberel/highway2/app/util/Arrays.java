package com.welberel.highway2.app.util;

import java.util.List;

/**
 * 数组工具
 */
public class Arrays {

	/**
	 * 数组转成List(同 java.util.Arrays.asList,长度固定)
	 */
	@SafeVarargs
	public static <T> List<T> asList(T... array) {
		return java.util.Arrays.asList(array);
	}
}
