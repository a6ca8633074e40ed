/*
 * Extracts zip archives into a directory and packs a file or directory tree into a zip archive,
 * copying data in 1024-byte chunks. unzip walks the entries in order, creating each directory or
 * file under outPath and skipping any whose canonical path lies outside it. zip opens one
 * ZipOutputStream and recurses through zipFile, which names each entry by its path below the
 * source's parent. IO errors are caught and discarded in every public method, so callers get no
 * signal of failure.
 */
package com.welberel.highway2.common.util;

import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class ZipUtil {
    private static final String TAG = ZipUtil.class.getSimpleName(); // 当前类简单类别名

    /**
     * Chunk size for reading and writing entry data, and also the buffer size of the buffered
     * streams used when zipping.
     */
    private static final int BUFFER_SIZE = 1024; // 缓冲大小

    /**
     * 解压文件
     *
     * @param zipFileName 文件zip文件名
     * @param outPath     输出文件路径
     */
    public static void unzip(String zipFileName, String outPath) {
        // A missing zip file is ignored silently: nothing is extracted and the caller gets no
        // error.
        try {
            unzip(new FileInputStream(zipFileName), outPath); // 读取并解压文件
        } catch (FileNotFoundException e) {
        }  // 指定文件找不到异常
    }

    /**
     * 解压输入流
     *
     * @param zipFileIn 输入流
     * @param outPath   输出文件路径
     */
    public static void unzip(InputStream zipFileIn, String outPath) {
        try {
            File file = new File(outPath); // 创建要输出的文件
            if (!file.exists())         // 如果文件不存在
            {
                file.mkdirs();           // 创建多级目录
            }

            // Reference directory for isInsideDir; every entry is resolved against it before
            // anything is written.
            File baseDir = new File(outPath + File.separator); // 解压根目录

            // 创建zip格式文件读取输入流
            ZipInputStream zipInput = new ZipInputStream(zipFileIn);

            // 遍历zip文件
            for (ZipEntry entry = zipInput.getNextEntry(); // 获取下一个压缩文件
                 entry != null; entry = zipInput.getNextEntry()) {
                // The parent directory of a file entry is created when it does not exist yet,
                // so archives without directory entries are extracted as well.
                if (!entry.isDirectory())   // 如果不是路径
                {
                    // 输出文件名字
                    File outFile = new File(outPath + File.separator + entry.getName());
                    // Entries that resolve outside outPath are skipped, e.g. with outPath
                    // "/data/out" the entry "../x.txt" resolves to "/data/x.txt" and is not
                    // written.
                    if (!isInsideDir(baseDir, outFile)) {
                        continue;
                    }
                    outFile.getParentFile().mkdirs();
                    outFile.createNewFile();

                    // 创建文件输出流
                    FileOutputStream fileOut = new FileOutputStream(outFile);
                    byte[] buffer = new byte[BUFFER_SIZE]; // 创建缓存字节
                    int len;

                    // 读取数据到缓存数组
                    while ((len = zipInput.read(buffer)) > 0) {
                        fileOut.write(buffer, 0, len); // 写入文件
                    }
                    fileOut.close(); // 关闭文件输出流
                } else       // 如果是目录
                {
                    String folderName = entry.getName();              // 获取文件夹名
                    // Drops the trailing "/" of a directory entry name, e.g. "img/" becomes "img".
                    folderName = folderName.substring(0, folderName.length() - 1);
                    File outFile = new File(outPath + File.separator + folderName);
                    if (!isInsideDir(baseDir, outFile)) {
                        continue;
                    }
                    // mkdir creates only the last level, so it relies on the parent existing
                    // already, from outPath or from earlier entries.
                    outFile.mkdir();                                         // 创建文件夹
                }
            }

            zipInput.close(); // 关闭zip输入流
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
        }
    }

    /**
     * 判断目标文件是否位于指定目录之下
     *
     * @param baseDir 目录
     * @param target  目标文件
     */
    private static boolean isInsideDir(File baseDir, File target) throws IOException {
        String basePath = baseDir.getCanonicalPath();
        // The trailing separator stops a sibling with a longer name from matching, e.g.
        // "/data/out2/a" does not start with "/data/out/".
        if (!basePath.endsWith(File.separator)) {
            basePath += File.separator;
        }
        return target.getCanonicalPath().startsWith(basePath);
    }

    /**
     * 压缩文件
     *
     * @param sourceDir    压缩文件夹
     * @param zipFileName  压缩文件名
     * @param zipDirectory 压缩文件存放文件夹
     */
    public static void zip(String sourceDir, String zipFileName, String zipDirectory) {
        // With an empty zipDirectory, zipFileName is used as given.
        if (!TextUtils.isEmpty(zipDirectory)) {
            File outFile = new File(zipDirectory); // 压缩文件

            outFile.mkdirs();                             // 创建压缩文件夹
            zipFileName = zipDirectory + File.separator + zipFileName;
        }

        try {
            // 创建压缩输出流
            ZipOutputStream zipOut = new ZipOutputStream(
                    new BufferedOutputStream(new FileOutputStream(zipFileName), BUFFER_SIZE));
            // An empty prefix makes the source's own name the top level of the archive, e.g.
            // zipping "/sd/photos" yields entries such as "photos/a.jpg".
            zipFile(new File(sourceDir), zipOut, "");             // 压缩文件
            zipOut.close();
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
        }
    }

    /**
     * 压缩文件
     *
     * @param sourceFile  压缩文件
     * @param zipOut      压缩文件输出流
     * @param packageName 压缩包内的上级路径
     */
    private static void zipFile(File sourceFile, ZipOutputStream zipOut, String packageName) {
        try {
            // 拼接压缩包内的条目路径
            String zipFileName = packageName + (packageName.trim().length() == 0 ? "" : File.separator)
                    + sourceFile.getName();

            if (sourceFile.isDirectory()) // 如果为压缩文件夹
            {
                // 压缩文件夹下面的文件夹与文件
                for (File file : sourceFile.listFiles()) {
                    zipFile(file, zipOut, zipFileName);
                }
            } else        // 如果是压缩文件
            {
                byte buffer[] = new byte[BUFFER_SIZE];         // 读取缓存数据
                BufferedInputStream bufferInput =
                        new BufferedInputStream(new FileInputStream(sourceFile), BUFFER_SIZE);

                ZipEntry zipEntry = new ZipEntry(zipFileName); // 写入 zip文件下面的文件名
                // The entry header must be written before its data; closeEntry below ends it, so
                // the next file starts a new entry.
                zipOut.putNextEntry(zipEntry);
                int length = 0;

                while ((length = bufferInput.read(buffer)) != -1) {
                    zipOut.write(buffer, 0, length);
                }

                bufferInput.close(); // 关闭输入缓存数据流
                zipOut.flush();      // 刷新输出流
                zipOut.closeEntry();
            }
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
        }
    }
}
