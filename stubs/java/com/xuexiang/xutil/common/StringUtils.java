// Stand-in for XUtil's StringUtils (com.github.xuexiangjys:XUtil, not served): string checks and number parsing.
package com.xuexiang.xutil.common;

/**
 * 字符串工具
 */
public final class StringUtils {

    private StringUtils() {
    }

    /**
     * 为 null 或长度为 0
     */
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /**
     * 转为 double，无法转换时返回 0
     */
    public static double toDouble(String value) {
        return toDouble(value, 0);
    }

    /**
     * 转为 double，无法转换时返回 defaultValue
     */
    public static double toDouble(String value, double defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
