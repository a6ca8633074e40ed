// Stand-in for KJFrame's StringUtils (org.kymjs.kjframe, no coordinates known): number parsing.
package org.kymjs.kjframe.utils;

/**
 * 字符串工具
 */
public final class StringUtils {

    private StringUtils() {
    }

    /**
     * 转为 double，无法转换时返回 0
     */
    public static double toDouble(String value) {
        if (value == null) {
            return 0;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
