/*
 * Static helpers for photo files. One builds a timestamped JPEG path under an "imageTemp" folder
 * on external storage. One rotates a file upright according to its EXIF orientation and writes it
 * back in place. One shrinks a file in two steps: subsampling toward roughly 480x800, then
 * lowering JPEG quality until the encoding is about 100 KB or less.
 */
package com.welberel.highway2.app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片处理工具类
 */

public abstract class ImageProcessing {

    static String TAG = "-----";

    /**
     * Together with the abstract modifier, this keeps the class static-only.
     */
    private ImageProcessing() {
        // use for static method
    }

    public static File getImageFile() {// 创建图片文件的工具类

        File file = new File(Environment.getExternalStorageDirectory()
                + File.separator + "imageTemp");
        if (!file.exists()) {
            file.mkdirs();
        }
        // The name comes from the current millisecond, so two calls in the same millisecond return
        // the same file.
        String fileName = "image_" + System.currentTimeMillis() + ".jpg";
        return new File(file, fileName);
    }

    /**
     * 将图片回正工具类
     *
     * @param imagepath
     * @throws IOException
     */
    public static void setDegreeZero(String imagepath) throws IOException {
        // Only 90, 180 and 270 degrees cause a rewrite; any other EXIF value, flips included,
        // leaves the file untouched.
        int degree = readDegree(imagepath);
        if (degree != 0) {
            Bitmap bitmap = BitmapFactory.decodeFile(imagepath);
            bitmap = setDegreeZero(degree, bitmap);
            save(bitmap, imagepath);
        }
    }

    /**
     * 读取图片的旋转角度
     *
     * @param path
     * @return
     */
    private static int readDegree(String path) {
        int degree = 0;
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(path);
        } catch (IOException e) {
            e.printStackTrace();
            // Unreadable EXIF data is treated as no rotation.
            return degree;
        }
        int ori = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL);
        switch (ori) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                degree = 90;
                break;

            case ExifInterface.ORIENTATION_ROTATE_180:
                degree = 180;
                break;

            case ExifInterface.ORIENTATION_ROTATE_270:
                degree = 270;
                break;
        }
        return degree;
    }

    private static Bitmap setDegreeZero(int degree, Bitmap bitmap) {
        // 旋转图片 动作
        Matrix matrix = new Matrix();
        // postRotate turns the image by the EXIF angle; createBitmap with filter true smooths the
        // rotated pixels.
        matrix.postRotate(degree);
        // 创建新的图片
        Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
                bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return resizedBitmap;
    }

    private static void save(Bitmap bm, String path) {
        // Output goes to path plus ".tmp" and is then renamed over the original, so a failed
        // encode or rename deletes only the temp file and the original stays.
        File file = new File(path + ".tmp");
        if (file.exists()) {
            file.delete();
        }
        try {
            FileOutputStream outStream = new FileOutputStream(file);
            boolean written = bm.compress(Bitmap.CompressFormat.JPEG, 60, outStream);
            outStream.close();
            if (!written || !file.renameTo(new File(path))) {
                file.delete();
            }
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
        } finally {
            // The bitmap is recycled even on failure, so callers must not use it afterwards.
            bm.recycle();
        }
    }

    /**
     * 按照一定的比例对图片进行压缩
     *
     * @param path
     * @return
     */
    public static Bitmap getimage(String path) {
        Bitmap bitmap = null;
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        // 开始读入图片，此时把options.inJustDecodeBounds 设回true了
        newOpts.inJustDecodeBounds = true;
        bitmap = BitmapFactory.decodeFile(path, newOpts);
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;

        float hh = 800f;// 这里设置高度为800f
        float ww = 480f;// 这里设置宽度为480f

        // 缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
        int be = 1;//be=1表示不缩放

        // The factor comes from the longer side: 1920x1080 gives (int)(1920/480)=4, and 1080x1920
        // gives (int)(1920/800)=2. BitmapFactory rounds non-power-of-two sample sizes down.
        if (w >= h && w > ww) {
            // 如果宽度大的话根据宽度固定大小缩放
            be = (int) (newOpts.outWidth / ww);
        } else if (w < h && h > hh) {
            // 如果高度高的话根据高度固定大小缩放
            be = (int) (newOpts.outHeight / hh);
        }
        if (be <= 0)
            be = 1;
        newOpts.inSampleSize = be;// 设置缩放比例
        // 重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
        bitmap = BitmapFactory.decodeFile(path, newOpts);

        return compressImage(bitmap);// 压缩好比例大小后再进行质量压缩
    }

    /**
     * 按照质量进行压缩
     *
     * @param image
     * @return
     */
    private static Bitmap compressImage(Bitmap image) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);//质量压缩方法，把压缩过的Bitmap输出到ByteArrayOutputStream中
        int options = 100;
        // The loop re-encodes at quality 100, 90, and so on down to 0 while the size exceeds 100
        // whole kilobytes. It stops at quality 0 even if the data is still larger. The result is
        // decoded back into a Bitmap, so JPEG loss is kept but pixel dimensions do not change.
        while ( baos.toByteArray().length / 1024>100 && options >= 0) {  //循环判断如果压缩后图片是否大于100kb,大于继续压缩
            baos.reset();//重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;//每次都减少10
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片

        return bitmap;
    }
}
