/*
 * Converts full-width characters to their half-width ASCII forms, mapping the visible range by a
 * fixed offset and the ideographic space separately.
 */
package com.welberel.highway2.app.util;

/**
 * 全角、半角字符转换
 */
public class BCConvert {

	/** 全角空格 */
	private static final char SBC_SPACE = 12288;
	/** 半角空格 */
	private static final char DBC_SPACE = ' ';
	/** 可见 ASCII 字符的范围 '!' .. '~' */
	private static final char DBC_CHAR_START = 33;
	private static final char DBC_CHAR_END = 126;
	/** 对应的全角字符 '！' .. '～' */
	private static final char SBC_CHAR_START = 65281;
	private static final char SBC_CHAR_END = 65374;
	/** 全角与半角可见字符的差 */
	private static final int CONVERT_STEP = 65248;

	/**
	 * 全角转半角，例如 "Ｋ１２３＋５００" 转为 "K123+500"；其他字符不变，null 转为 ""
	 */
	public static String qj2bj(String src) {
		if (src == null) {
			return "";
		}
		StringBuilder buf = new StringBuilder(src.length());
		for (char c : src.toCharArray()) {
			// For example, 'Ｋ' is 65323, and 65323 - 65248 = 75, which is 'K'.
			if (c >= SBC_CHAR_START && c <= SBC_CHAR_END) {
				buf.append((char) (c - CONVERT_STEP));
			} else if (c == SBC_SPACE) {
				buf.append(DBC_SPACE);
			} else {
				buf.append(c);
			}
		}
		return buf.toString();
	}
}
