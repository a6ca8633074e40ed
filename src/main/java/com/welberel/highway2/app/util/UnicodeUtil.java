/*
 * Converts strings to and from a "0xu"-prefixed hex notation of UTF-16 code units, and
 * reinterprets text whose characters all fit ISO-8859-1 as GB2312 bytes.
 */
package com.welberel.highway2.app.util;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

public class UnicodeUtil {
	/**
	 * 字符串转换unicode
	 */
	public static String stringToUnicode(String string) {
		StringBuffer unicode = new StringBuffer();
		for (int i = 0; i < string.length(); i++) {   
			char c = string.charAt(i);
			// 转换为unicode   
			unicode.append("\\u" + Integer.toHexString(c));
		}
		return unicode.toString().replaceAll("\\\\", "0x");
	}

	/**
	 * unicode 转字符串
	 */
	public static String unicodeToString(String unicode) {
		String uni = unicode.replace("0x", "\\");
		StringBuffer string = new StringBuffer();
		String[] hex = uni.split("\\\\u");
		for (int i = 1; i < hex.length; i++) {
			// 转换出每一个代码点
			int data = Integer.parseInt(hex[i], 16);
			// 追加成string
			string.append((char) data);
		}
		return string.toString();
	}
	/**
	 * 从ISO8859-1转为GB2312，解决名字的乱码问题；转码失败时返回空串
	 */   
	public static String recodeISO(String stringExtra){  
		try{
			// Strings with any character outside ISO-8859-1 are returned unchanged; others have
			// their bytes re-decoded as GB2312.
			if (Charset.forName("ISO-8859-1").newEncoder().canEncode(stringExtra)) {
				stringExtra = new String(stringExtra.getBytes("ISO-8859-1"),"GB2312");
				Log.i("1234      ISO8859-1", stringExtra);
			}else{
				Log.i("1234      stringExtra", stringExtra);
			}
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
			stringExtra = "";
		}
		return stringExtra;
	}	
	
	
}
