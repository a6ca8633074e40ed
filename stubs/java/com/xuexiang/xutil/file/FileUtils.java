// Stand-in for XUtil's FileUtils (com.github.xuexiangjys:XUtil, not served): file path helpers.
package com.xuexiang.xutil.file;

import java.io.File;

/**
 * 文件工具
 */
public final class FileUtils {

    private FileUtils() {
    }

    /**
     * 路径中的文件名（最后一个分隔符之后的部分）
     */
    public static String getFileName(String filePath) {
        if (filePath == null || filePath.isEmpty()) {
            return filePath;
        }
        int index = filePath.lastIndexOf(File.separator);
        return index == -1 ? filePath : filePath.substring(index + 1);
    }
}
