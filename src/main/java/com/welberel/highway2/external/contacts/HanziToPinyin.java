/*
 * Converts text to pinyin with the ICU Transliterator, which is created on first use and then
 * reused. synchronized serialises both its creation and every conversion.
 */
package com.welberel.highway2.external.contacts;

import android.icu.text.Transliterator;

/**
 * 汉字转拼音（用于联系人排序、索引和搜索）
 */
public class HanziToPinyin {

	private static Transliterator transliterator;

	/**
	 * 小写拼音，不带声调和空格，例如 "张三" 得 "zhangsan"；其他字符原样保留，null 得 ""
	 */
	public static synchronized String getPinYin(String hanzi) {
		if (hanzi == null) {
			return "";
		}
		if (transliterator == null) {
			transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
		}
		// Han-Latin gives toned syllables; Latin-ASCII then drops the tone marks.
		return transliterator.transliterate(hanzi).replace(" ", "").toLowerCase();
	}
}
