/*
 * Static helpers for files and images: copying or moving file contents, choosing numbered file
 * names that are not yet taken, and fetching a picture over HTTP into a Bitmap. The methods do not
 * call one another, and only the chunked channel copy uses the 20 MiB constant.
 */
package com.welberel.highway2.app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.channels.FileChannel;
import java.util.Date;

/**
 * 类的详细介绍：常用方法类
 */
public class CommonMethod {

    /**
     * 20 × 1024 × 1024 = 20,971,520 bytes, the largest chunk forTransfer hands to a single
     * transferTo call.
     */
    private static final int size_20M = 1024 * 1024 * 20;

    /**
     * 移动文件：复制到目标文件后删除源文件
     */
    public static void cutFile(File srcFile, File destFile) {

        // Returns without doing anything when the source is null or missing or the target is null.
        if (srcFile == null || !srcFile.exists() || destFile == null)
            return;
        try {
            // An existing target is removed first so createNewFile can succeed; if creation still
            // fails, nothing is copied and the source stays.
            if (destFile.exists())
                destFile.delete();
            if (destFile.createNewFile()) {
                InputStream in = null;
                FileOutputStream out = null;
                in = new FileInputStream(srcFile);
                out = new FileOutputStream(destFile);
                try {
                    byte[] buffer = new byte[2048];
                    int readBytes = 0;
                    // Copies 2048 bytes at a time and writes only readBytes, so the last short
                    // chunk adds no stray bytes.
                    while ((readBytes = in.read(buffer)) != -1) {
                        out.write(buffer, 0, readBytes);
                    }
                } finally {
                    in.close();
                    out.close();
                }
                // The source is deleted only after both streams closed without an exception. Any
                // exception skips this line and is swallowed below, so the caller cannot tell that
                // a move failed.
                srcFile.delete();
            }
        } catch (Exception e) {

        }
    }

    /**
     * 获得文件夹下指定前缀中名称最小未被占用的文件名称
     */
    public static String getMinIndexFileName(String path, String fileName) {

        // Tries path + 1 + fileName, then 2, 3 and so on, with no separator inserted. For example,
        // path "/a/" and ".jpg" give "/a/1.jpg", then "/a/2.jpg", until one does not exist.
        int i = 1;
        File file = new File(path + i + fileName);
        while (file.exists())
            file = new File(path + ++i + fileName);
        return file.toString();
    }

    /**
     * 获得文件夹下指定前缀中名称最小未被占用的文件名称+一个标签
     */
    public static String getMinIndexFileNameAddTag(String path, String fileName, String tag) {

        int i = 1;
        // Same search with "_" + tag between the number and fileName, for example "/a/1_x.jpg" for
        // tag "x".
        File file = new File(path + i + "_" + tag + fileName);
        while (file.exists())
            file = new File(path + ++i + "_" + tag + fileName);
        return file.toString();
    }

    /**
     * 获得文件夹下指定前缀中从第i个开始最小未被占用的文件名称
     */
    public static String getCurrentIndexFileName(String path, String fileName, int i) {

        // Starts at the given i instead of 1; if that name is free, it is returned with i
        // unchanged.
        File file = new File(path + i + fileName);
        while (file.exists())
            file = new File(path + ++i + fileName);
        return file.toString();
    }

    /**
     * Copies sourceFile into destinationL through file channels and returns the elapsed time in
     * milliseconds; errors are thrown to the caller.
     */
    public static long forTransfer(File sourceFile, File destinationL)
            throws Exception {

        Date d = new Date();
        long oldtime = d.getTime();

        FileInputStream fi = new FileInputStream(sourceFile);
        FileOutputStream fo = new FileOutputStream(destinationL);

        FileChannel sourceCh = fi.getChannel();
        FileChannel destinationLCh = fo.getChannel();

        long count;
        // transferTo with an explicit position does not move the source channel, so the loop
        // advances it by count itself. A 50 MiB file goes as chunks of 20, 20 and 10 MiB.
        while (sourceCh.position() != sourceCh.size()) {
            count = (sourceCh.size() - sourceCh.position()) < size_20M ? (int) (sourceCh
                    .size() - sourceCh.position()) : size_20M;
            sourceCh.transferTo(sourceCh.position(), count, destinationLCh);
            sourceCh.position(sourceCh.position() + count);
        }

        sourceCh.close();
        destinationLCh.close();

        Date d1 = new Date();
        long elapsed = d1.getTime() - oldtime;

        return elapsed;
    }

    /**
     * Downloads url and decodes it. Returns null for a malformed URL, a response other than 200,
     * an IOException, or data BitmapFactory cannot decode.
     */
    public static Bitmap getHttpBitmap(String url) {
        Bitmap bitmap = null;
        URL pictureUrl;
        try {
            pictureUrl = new URL(url);
        } catch (MalformedURLException e1) {
            e1.printStackTrace();
            return null;
        }
        try {
            HttpURLConnection conn = (HttpURLConnection) pictureUrl
                    .openConnection();
            // Allows up to 30 seconds to connect and 10 seconds between reads.
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(10000);
            conn.setDoInput(true);
            conn.setDoOutput(false);

            try {
                // The whole body is buffered in memory before decoding, so image size is bounded
                // by the available heap.
                ByteArrayOutputStream bao = new ByteArrayOutputStream();
                InputStream in = conn.getInputStream();
                try {
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        byte[] buffer = new byte[1024];
                        int len = 0;
                        while ((len = in.read(buffer)) != -1) {
                            bao.write(buffer, 0, len);
                        }
                        ByteArrayInputStream isBm = new ByteArrayInputStream(
                                bao.toByteArray());
                        try {
                            bitmap = BitmapFactory.decodeStream(isBm);
                        } finally {
                            isBm.close();
                        }
                    }
                } finally {
                    // close the stream after use this.
                    in.close();
                    bao.close();
                }
            } finally {
                conn.disconnect();
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        return bitmap;
    }
}
