/*
 * Holds app-wide static values: one date format to the second, one to the minute, and a shared,
 * mutable list of strings.
 */
package com.welberel.highway2.common.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class Mydata {
	/**
	 * 一些常用的数据
	 */
	// 简单日期格式类，用于约定日期显示的内容和格式
	public static SimpleDateFormat mDateFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");

	// 简单日期格式类，用于约定日期显示的内容和格式
	public static SimpleDateFormat sendmsg_mDateFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm");

	public static ArrayList<String> filelist = new ArrayList<String>();

}
