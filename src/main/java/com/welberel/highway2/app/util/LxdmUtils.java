package com.welberel.highway2.app.util;

/**
 * 路线代码(如 G15、G104、S1、X201)工具
 */
public class LxdmUtils {

	/**
	 * 由路线代码得到公路类别:首字母 G 国道、S 省道、X 县道、Y 乡道、C 村道、Z 专用公路;
	 * 国道和省道中编号为3位数的是普通公路,其余(1、2、4位数)是高速公路。不能识别时返回""
	 */
	public static String getLxdmName(String lxdm) {
		if (lxdm == null || lxdm.trim().length() == 0) {
			return "";
		}
		String code = lxdm.trim().toUpperCase();
		String number = code.substring(1).replaceAll("[^0-9].*$", "");
		boolean ordinary = number.length() == 3;
		switch (code.charAt(0)) {
		case 'G':
			return ordinary ? "普通国道" : "国家高速公路";
		case 'S':
			return ordinary ? "普通省道" : "省级高速公路";
		case 'X':
			return "县道";
		case 'Y':
			return "乡道";
		case 'C':
			return "村道";
		case 'Z':
			return "专用公路";
		default:
			return "";
		}
	}
}
