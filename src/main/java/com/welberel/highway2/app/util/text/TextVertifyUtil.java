/*
 * Text check that reports whether a string has any character in the range U+4E00 to U+9FA5.
 */
package com.welberel.highway2.app.util.text;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 文本验证util
 */
public class TextVertifyUtil {
    // 判断字符串是否包含中文
    public static boolean isContainChinese(String str) {

        // The pattern is compiled again on each call, and a null str throws.
        Pattern p = Pattern.compile("[\u4E00-\u9FA5]");
        Matcher m = p.matcher(str);
        // One such character anywhere is enough; for example "abc中" returns true.
        if (m.find()) {
            return true;
        }
        return false;
    }
}
