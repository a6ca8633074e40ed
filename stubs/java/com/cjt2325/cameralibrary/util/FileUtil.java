// Stand-in for the cjt2325 camera library's FileUtil: writes a bitmap as a JPEG file and returns its path.
package com.cjt2325.cameralibrary.util;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtil {

    private static final String TAG = "FileUtil";

    /** Saves under dir as picture_<time>.jpg. */
    public static String saveBitmapFullRoute(String dir, Bitmap b) {
        return saveBitmapFullRoute(dir, b, "picture_" + System.currentTimeMillis() + ".jpg");
    }

    /** Saves under dir with the given file name; returns the file's absolute path, or "" if it could not be written. */
    public static String saveBitmapFullRoute(String dir, Bitmap b, String fileName) {
        File folder = new File(dir);
        if (!folder.exists() && !folder.mkdirs()) {
            Log.e(TAG, "cannot make " + dir);
            return "";
        }
        File file = new File(folder, fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            Log.e(TAG, "save bitmap failed", e);
            return "";
        }
    }
}
