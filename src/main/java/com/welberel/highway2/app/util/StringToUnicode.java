package com.welberel.highway2.app.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 地址中的中文等非 ASCII 字符按 UTF-8 编码
 */
public class StringToUnicode {

	/**
	 * 只编码非 ASCII 字符，"/"、":" 等保持不变，例如 "http://h/照片/1.jpg" 得
	 * "http://h/%E7%85%A7%E7%89%87/1.jpg"
	 */
	public static String toURLEncoder(String url) {
		if (url == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < url.length(); i++) {
			char c = url.charAt(i);
			if (c < 128) {
				sb.append(c);
			} else {
				try {
					sb.append(URLEncoder.encode(String.valueOf(c), "UTF-8"));
				} catch (UnsupportedEncodingException e) {
					sb.append(c);
				}
			}
		}
		return sb.toString();
	}
}
