/*
 * Loads one image into an ImageView on a background thread and shows it on the UI thread.
 * doInBackground decodes an existing local path directly; otherwise it maps an http URL to a cache
 * file under the download directory, downloads that file in resumable chunks when it is missing or
 * cannot be decoded, and decodes it. getBitmapFromFile either crops a thumbnail at the target size
 * or subsamples the full image using calculateInSampleSize. onPostExecute sets the bitmap, tags
 * the view with the URL and fires the OnImageDownload callback, or shows a not-found drawable and
 * deletes an already cached file that still gave no bitmap.
 */
package com.welberel.highway2.app.util.lazydownload;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequestSender;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.util.PhotoProcesser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.logging.Logger;

public class LazyImageLoader extends AsyncTask<String, Integer, Bitmap> {
    private final ImageView mImageView;

    /**
     * mWidth and mHeight are the target size, used as the thumbnail crop size or as the requested
     * size for subsampling.
     */
    private int mWidth;
    private int mHeight;
    private boolean isThumbnail;
    private Context mContext;
    private String mURL;
    /**
     * 是否是默认图片
     */
    private boolean hasDeafualt = false;
    /**
     * 删除本地错误图片
     */
    File bendifile = null;

    /**
     * The fade-in animation is loaded once here and shortened to 200 ms; call may be null, in
     * which case no callback is fired.
     */
    public LazyImageLoader(Context context, ImageView imageView, int width, int height, boolean isThumbnail, OnImageDownload call) {
        mImageView = imageView;
        mWidth = width;
        mHeight = height;
        this.isThumbnail = isThumbnail;
        this.mContext = context;
        alpain = AnimationUtils.loadAnimation(mContext, R.anim.alpa_in);
        alpain.setDuration(200);
        this.download = call;
    }

    /**
     * With hasDeafualt true, a null result leaves the view as it was instead of showing the
     * not-found drawable.
     */
    public LazyImageLoader(Context context, ImageView imageView, int width, int height, boolean isThumbnail, boolean hasDeafualt, OnImageDownload call) {
        this(context, imageView, width, height, isThumbnail, call);
        this.hasDeafualt = hasDeafualt;

    }

    @Override
    protected Bitmap doInBackground(String... params) {
        if (isCancelled()) {
            return null;
        }
        // The URL is kept so onPostExecute can tag the view and hand it to the callback.
        mURL = params[0];
        // 图片地址为绝对路径地址并且文件存在，优先根据绝对路径加载本地图片
        if (params != null && params.length > 0 && new File(params[0]).exists()) {
            Logger.getLogger("图片下载日志").warning("--------加载本地图片：" + params[0] + "!");
            return getBitmapFromFile(params[0]);
        } else if (params != null && params.length > 0 && !params[0].startsWith("http") && !params[0].startsWith("https")) {
            Logger.getLogger("图片下载日志").warning("--------下载图片的路径异常：" + params[0] + "!");
            return null;
        }


        String dirPath = Constants.DOWNLOAD_PHOTO_DIR.getAbsolutePath() + "/";
        String filePath = "";
        if (params.length == 0) {
            return null;
        }
        String imagepaht = params[0];
        Log.e("lazyimageloder", imagepaht);
        String fileName = "";
        String url = imagepaht;
        // Cache names come from the URL tail: ".../GetUserPhoto/abc" gives "abc",
        // ".../HeadImage/x.png" drops four characters to give "x", and anything else takes the
        // text after the last "%2F" minus four characters, so "...%2Fp12.jpg" gives "p12".
        if (url.indexOf("GetUserPhoto") > -1) {
            filePath = dirPath + url.substring(url.lastIndexOf("/") + 1, url.length());
        }
        // 加载头像大图
        else if (url.indexOf("HeadImage") > -1) {
            filePath = dirPath + url.substring(url.lastIndexOf("/") + 1, url.length() - 4);
        }
        else {
            filePath = dirPath + url.substring(url.lastIndexOf("%2F") + 3, url.length() - 4);
        }
        // A URL containing "thumb" gets its own file, e.g. "p12thumb.jpg" instead of "p12.jpg", so
        // thumbnail and full image do not overwrite each other.
        if (url.indexOf("thumb") > -1) {
            fileName = filePath + "thumb.jpg";
        } else {
            fileName = filePath + ".jpg";
        }
        Bitmap bitmap = null;
        if (!isCancelled()) {
            File file = new File(fileName);
            // A missing file is downloaded once; a cached file that fails to decode is deleted and
            // downloaded once more before giving up.
            if (!file.exists()) {
                downNETImg(imagepaht, fileName);
                bitmap = getBitmapFromFile(fileName);
            } else {
                // Remembered so onPostExecute can delete this cached file if the final bitmap is
                // still null.
                bendifile = file;
                bitmap = getBitmapFromFile(fileName);
                if (bitmap == null) {
                    file.delete();
                    downNETImg(imagepaht, fileName);
                    bitmap = getBitmapFromFile(fileName);
                }
            }
        }
        Log.e("lazyimageloder", fileName);
        return bitmap;
    }


    private OnImageDownload download;
    Animation alpain;


    /**
     * Runs on the UI thread; any exception while setting the image is printed and swallowed, so a
     * failed load never reaches the caller.
     */
    @Override
    protected void onPostExecute(Bitmap bitmap) {
        super.onPostExecute(bitmap);
        try {
            if (bitmap == null && !hasDeafualt) {
                mImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.notfound404));
                if (Constants.logDebug) {
                    Log.e("线程加载", "bitmap为null");
                }
                if (bendifile != null) {
                    bendifile.delete();
                }
            } else if (bitmap != null) {
                mImageView.setImageBitmap(bitmap);
                // 缩略图才需要动画效果
                if (isThumbnail) {
                    mImageView.startAnimation(alpain);
                }
                // The tag is set only on success, so a view showing the not-found drawable keeps
                // whatever tag it had.
                mImageView.setTag(mURL);
                // 回调图片下载完成事件
                if (download != null) {
                    download.onDownloadSucc(bitmap, mURL, mImageView);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the file repeatedly from startPosition; ResponseMsg is read as "downloaded|total",
     * so "4096|10240" resumes from 4096 and "10240|10240" ends the loop. Codes 0 and -8 continue;
     * any other code or an exception deletes the partial file, and an interrupted thread stops the
     * loop.
     */
    private void downNETImg(String imagepaht, String fileName) {
        try {
            OBHttpRequest obHttpRequest = new OBHttpRequest();
            obHttpRequest.setMethodType(OBHttpRequest.HttpMethod.DOWNLOAD_FILE);
            obHttpRequest.setLoopBack(false);
            obHttpRequest.setServerURL(imagepaht);
            obHttpRequest.setRequestParams(new Bundle());
            obHttpRequest.getRequestParams().putString("FileNameToSavingDownloadedFile", fileName);
            long startPosition = 0;
            OBHttpResponse obHttpResponse = new OBHttpResponse();
            obHttpResponse.setResponseData(new Bundle());
            while (!Thread.currentThread().isInterrupted()) {
                obHttpRequest.getRequestParams().putLong("StartDownloadPosition", startPosition);

                // Cleared each round so a ResponseMsg from the previous chunk is never read again.
                obHttpResponse.getResponseData().clear();

                new OBHttpRequestSender(null).doDownloadFile(obHttpRequest, obHttpResponse, false);

                if (obHttpResponse.getResultCode() == 0
                        || obHttpResponse.getResultCode() == -8) {
                    String[] downSizes = obHttpResponse.getResponseData().getString("ResponseMsg").split("\\|");
                    startPosition = Integer.parseInt(downSizes[0]);
                    if (startPosition == Integer.parseInt(downSizes[1])) {// 图片下载完毕
                        break;
                    }
                    Logger.getLogger("图片下载日志").warning("--------继续下载图片：" + fileName + "!");
                } else {
                    Logger.getLogger("图片下载日志").warning("--------图片下载应答异常：(" + obHttpResponse.getResultCode() + ")!");
                    if (new File(fileName).exists()) {
                        new File(fileName).delete();
                    }
                    break;
                }
            }
        } catch (Exception e) {
            Logger.getLogger("图片下载日志").warning("--------图片下载失败：" + fileName + "——" + e.getMessage());
            if (new File(fileName).exists()) {
                new File(fileName).delete();
            }
            e.printStackTrace();
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
    }

    /**
     * Synchronized on this loader. In thumbnail mode the bitmap starts as the not-found drawable,
     * so a path that does not exist yields a thumbnail of that placeholder rather than null.
     */
    private synchronized Bitmap getBitmapFromFile(String imgPath) {
        if (isThumbnail) {
            BitmapDrawable bmpDraw = (BitmapDrawable) mContext.getResources().getDrawable(
                    R.drawable.notfound404);
            //图片存在
            try {
                if (new File(imgPath).exists()) {
                    FileInputStream fis = new FileInputStream(imgPath);
                    bmpDraw = new BitmapDrawable(mContext.getResources(), fis);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return null;
            }
            if (bmpDraw.getBitmap() == null) {
                return null;
            }
            // When the file's orientation reads 270 degrees, width and height are swapped for the
            // crop.
            if (PhotoProcesser.readPictureDegree(imgPath) == 270) {
                return ThumbnailUtils.extractThumbnail(bmpDraw.getBitmap(), mHeight, mWidth);
            } else {
                return ThumbnailUtils.extractThumbnail(bmpDraw.getBitmap(), mWidth, mHeight);
            }
        } else {
            // Two passes: the first decodes only the bounds into options, the second decodes
            // pixels with the sample size chosen from them.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imgPath, options);
            options.inSampleSize = calculateInSampleSize(options, mWidth,
                    mHeight);
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeFile(imgPath, options);
        }
    }

    /**
     * Returns a power of two, or 1 when the image already fits. Example: 4000×3000 for 400×300
     * reaches 8 in the first loop, which the 240,000-pixel cap leaves at 8.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,
                                            int reqWidth, int reqHeight) {
        // Raw height and width of image 原图
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        int Sample = 2;
        if (height > reqHeight || width > reqWidth) {

            final int halfHeight = height / Sample;
            final int halfWidth = width / Sample;

            // Calculate the largest inSampleSize value that is a power of 2 and
            // keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / inSampleSize) > reqHeight
                    && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= Sample;
            }
            // Second pass when the image is still over twice the requested pixels: 2000×100 for
            // 100×100 leaves the first loop at 1, has 200,000 pixels against a 20,000 cap, and
            // ends at 4 with 12,500.
            if ((width * height / (inSampleSize * inSampleSize)) > (reqWidth * reqHeight * 2)) {
                // Anything more than 2x the requested pixels we'll sample down
                // further
                long totalPixels = width * height / (inSampleSize * inSampleSize);
                final long totalReqPixelsCap = reqWidth * reqHeight * 2;

                // totalPixels is quartered for each doubling of inSampleSize.
                while (totalPixels > totalReqPixelsCap) {
                    inSampleSize *= Sample;
                    totalPixels /= 4;
                }
            }
        }
        return inSampleSize;
    }

}
