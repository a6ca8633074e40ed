/*
 * Shows an image in an ImageView without blocking the UI thread. doInBackground takes a path or
 * URL as its first argument. An existing local file is decoded directly; otherwise an "http" URL
 * is downloaded in resumable passes into the photo download directory, and the saved file is
 * decoded. onPostExecute then shows the bitmap, fades it in when in thumbnail mode and tags the
 * view with the source string, or hides the view if nothing decoded and no default is expected.
 * Each decode either crops a thumbnail to the requested size or subsamples using
 * calculateInSampleSize.
 */
package com.welberel.highway2.app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequestSender;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.config.Constants;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.logging.Logger;

/**
 * 下载图片--
 */
public class ImageLoader3 extends AsyncTask<String, Integer, Bitmap> {
    private final ImageView mImageView;
    private String mURL;
    private int mWidth;
    private int mHeight;
    private boolean isThumbnail;
    private Context mContext;
    /**
     * When true, a null result leaves the view visible and unchanged instead of setting it to
     * GONE.
     */
    private boolean hasDeafualt = false;//检测如果图片是报错的图片是否设置其他的图片
    /**
     * 加载图片时的动画
     */
    Animation alpain;

    /**
     * @param context     方便创建bitmap图片的时候使用
     * @param imageView   要加载的imageView
     * @param width       压缩宽度
     * @param height      压缩高度
     * @param isThumbnail 是否是缩放
     */
    public ImageLoader3(Context context, ImageView imageView, int width, int height, boolean isThumbnail) {
        mImageView = imageView;
        mWidth = width;
        mHeight = height;
        this.isThumbnail = isThumbnail;
        mContext = context;
        // The fade-in is loaded once per loader and forced to 200 ms whatever the resource
        // declares; it only plays for thumbnail results.
        alpain = AnimationUtils.loadAnimation(mContext, R.anim.alpa_in);
        alpain.setDuration(200);
    }


    /**
     * @param context     方便创建bitmap图片的时候使用
     * @param imageView   要加载的imageView
     * @param width       压缩宽度
     * @param height      压缩高度
     * @param isThumbnail 是否是缩放
     */
    public ImageLoader3(Context context, ImageView imageView, int width, int height, boolean isThumbnail, boolean hasdefualt) {
        this(context, imageView, width, height, isThumbnail);
        // The extra flag only decides what onPostExecute does when decoding yields null.
        hasDeafualt = hasdefualt;
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        // The raw argument is kept so it can become the view's tag after a successful load.
        mURL = params[0];
        String fileName = "";
        if (params != null && params.length > 0) {
            File f = new File(params[0]);
            // An existing file at the given path wins over any download; anything else must start
            // with "http", or the task ends with null.
            if (f.exists()) {
                Logger.getLogger("图片下载日志").warning("--------" + "加载本地图片：" + params[0] + "!");
                return getBitmapFromFile(params[0]);
            } else if (!params[0].startsWith("http")) {
                Logger.getLogger("图片下载日志").warning("--------" + "下载图片的路径异常：" + params[0] + "!");
                return null;
            }
        }
        String path = Constants.DOWNLOAD_PHOTO_DIR.getAbsolutePath() + "/";
        if (params.length == 0) {
            return null;
        }
        String ImageURL = params[0];
        //本地路径fileName
        fileName = path + ImageURL;
        // A file already saved under that name skips the network entirely.
        if (!new File(fileName).exists()) {
            try {
                OBHttpRequest Request = new OBHttpRequest();
                Request.setMethodType(OBHttpRequest.HttpMethod.DOWNLOAD_FILE);
                Request.setLoopBack(false);
                Request.setServerURL(ImageURL);
                Request.setRequestParams(new Bundle());
                //设置了下载完成后的文件(全路径命名)
                Request.getRequestParams().putString("FileNameToSavingDownloadedFile", fileName);
                // Each pass requests from this offset. Codes 0 and -8 count as progress, and
                // "ResponseMsg" is read as "position|total": "2048|4096" resumes at 2048, while
                // "4096|4096" stops. Any other code or a thread interrupt also ends the loop.
                Long StartDownloadPosition = 0L;
                OBHttpResponse Response = new OBHttpResponse();
                Response.setResponseData(new Bundle());
                //开始下载文件
                while (!Thread.currentThread().isInterrupted()) {
                    //设置了下载的起始位置
                    Request.getRequestParams().putLong("StartDownloadPosition", StartDownloadPosition);
                    //发送请求报文
                    Response.getResponseData().clear();
                    (new OBHttpRequestSender(null)).doDownloadFile(Request, Response, false);
                    Log.e("response.getResultCode()",Response.getResultCode()+"");
                    if (0 == Response.getResultCode() || -8 == Response.getResultCode()) {
                        //读取应答
                        String[] responseDataStr = Response.getResponseData().getString("ResponseMsg").split("\\|");
                        StartDownloadPosition = (long) Integer.parseInt(responseDataStr[0]);
                        if (StartDownloadPosition == Integer.parseInt(responseDataStr[1])) {
                            break;
                        } else {
                            Logger.getLogger("图片下载日志").warning("--------"
                                    + "继续下载图片："
                                    + fileName + "!");
                        }
                    } else {
                        Logger.getLogger("图片下载日志").warning("--------"
                                + "图片下载应答异常：("
                                + Response.getResultCode() + ")!");
                        // The loop ends here, but decoding is still tried on whatever file exists.
                        break;
                    }
                }
            } catch (Exception e) {
                Logger.getLogger("图片下载日志").warning("--------" + "图片下载失败："
                        + fileName
                        + "——"
                        + e.getMessage());
                e.printStackTrace();
            }
        }
        // A missing file gives null from either decode branch, which onPostExecute turns into a
        // hidden or untouched view.
        return getBitmapFromFile(fileName);
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        super.onPostExecute(result);
        try {
            // Null with hasDeafualt true falls through both branches and changes nothing.
            if (result == null && !hasDeafualt) {
                mImageView.setVisibility(View.GONE);
            } else if (result != null) {
                mImageView.setImageBitmap(result);
                if (isThumbnail) {
                    mImageView.startAnimation(alpain);
                }
                // The tag is set only on success, so a view's tag names the last source that
                // actually loaded.
                mImageView.setTag(mURL);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
    }

    /**
     * 从读取文件资源
     *
     * @param result
     * @return
     */
    private synchronized Bitmap getBitmapFromFile(String result) {
        //isThumbnail 表示是不是要缩放图片
        if (isThumbnail) {
            // Thumbnail mode decodes the full image, then extractThumbnail scales and center-crops
            // it to exactly mWidth by mHeight.
            FileInputStream fs = null;
            try {
                fs = new FileInputStream(result);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return null;
            }
            BitmapDrawable bd;
            try {
                bd = new BitmapDrawable(
                        mContext.getResources(), fs);
            } finally {
                try {
                    // The stream is closed in finally even if decoding throws.
                    fs.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            Bitmap bitmap = bd.getBitmap();
            Bitmap newBitmap = ThumbnailUtils.extractThumbnail(bitmap, mWidth, mHeight);
            return newBitmap;
        } else {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The bounds-only pass fills outWidth and outHeight without allocating pixels, so the
            // sample size can be chosen before the real decode.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(result, options);
            // Calculate bitmap sample size
            options.inSampleSize = calculateInSampleSize(options, mWidth,
                    mHeight);
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeFile(result, options);
        }
    }


    /**
     * Returns a power of two. The first loop doubles while half of both dimensions, divided by the
     * sample, still exceed the target; the second doubles until the remaining pixel estimate is at
     * most twice the requested area. For 4000x3000 with a 400x300 target, the first loop stops at
     * 8 (1500/8=187 is not above 300). Then 12,000,000/8=1,500,000 against a cap of 240,000 halves
     * three more times, returning 64.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,
                                            int reqWidth, int reqHeight) {
        // 源图片的高度和宽度
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        // An image no larger than the target in both dimensions returns 1.
        if (height > reqHeight || width > reqWidth) {
            // 计算出实际宽高和目标宽高的比率
            final int heightRatio = height / 2;
            final int widthRatio = width / 2;
            // 选择宽和高中最小的比率作为inSampleSize的值，这样可以保证最终图片的宽和高
            // 一定都会大于等于目标的宽和高。
            while (heightRatio / inSampleSize > reqHeight &&
                    widthRatio / inSampleSize > reqWidth) {
                inSampleSize *= 2;
            }

            long totalPixels = width * height / inSampleSize;
            long totalReqPixelsCap = reqWidth * reqHeight * 2;

            while (totalPixels > totalReqPixelsCap) {
                inSampleSize *= 2;
                totalPixels /= 2;
            }
        }
        return inSampleSize;
    }
}
