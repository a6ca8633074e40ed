/*
 * Background task that loads a bitmap for an ImageView. An existing local path is decoded
 * directly; an http URL is mapped to a cache file under the download directory, downloaded in
 * resumable chunks if that file is absent, then decoded. Decoding either crops a fixed-size
 * thumbnail or subsamples by a power of two from calculateInSampleSize. onPostExecute, on the UI
 * thread, sets the bitmap, may fade it in and tags the view with the URL, or hides the view when
 * there is no bitmap and no default is wanted.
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
import java.util.logging.Logger;

/**
 * 下载图片
 * 
 * 
 */
public class QuickImageLoader extends AsyncTask<String, Integer, Bitmap> {

    /**
     * The target view is touched only in onPostExecute, on the UI thread.
     */
    private final ImageView mImageView;
    /**
     * With isThumbnail these are the exact output size; otherwise they are the bounds passed to
     * calculateInSampleSize.
     */
    private int mWidth;
    private int mHeight;
    /**
     * Chooses the decode path in getBitmapFromFile and whether the view fades in after loading.
     */
    private boolean isThumbnail;
    private Context mContext;
    /**
     * Set from the first argument in doInBackground and stored as the view's tag after a
     * successful load.
     */
    private String mURL;

    /** 动画 **/
    Animation alpain;
    /** 是否加默认图片 **/
    private boolean hasDeafualt = false;
    /**
     * 固定名称的文件
     */
    private String cfileName = "";

    /**
     * Loads the fade-in animation and shortens it to 200 ms; a non-empty fileName replaces the
     * cache name derived from the URL.
     */
    public QuickImageLoader(Context context, ImageView imageView, int width, int height, boolean thumbnails, String fileName) {
        mImageView = imageView;
        mWidth = width;
        mHeight = height;
        isThumbnail = thumbnails;
        mContext = context;
        alpain = AnimationUtils.loadAnimation(mContext, R.anim.alpa_in);
        alpain.setDuration(200);
        cfileName = fileName;
    }

    /**
     * With hasDefaualt true, a failed load leaves the view visible with whatever image it already
     * shows.
     */
    public QuickImageLoader(Context context, ImageView imageView, int width, int height, boolean thumbnails, boolean hasDefaualt, String fileName) {
        this(context, imageView, width, height, thumbnails, fileName);
        hasDeafualt = hasDefaualt;
    }

    @Override
    protected Bitmap doInBackground(String... urls) {
        // urls[0] is read before the null and length checks below, so callers must pass at least
        // one argument.
        mURL = urls[0];
        String localFileName;
        // Order matters: an existing file path wins, then anything not starting with "http" gives
        // null, and only http URLs reach the download path.
        if (urls != null && urls.length > 0 && new File(urls[0]).exists()) {
            Logger.getLogger("图片下载日志").warning("--------加载本地图片：" + urls[0] + "!");
            return getBitmapFromFile(urls[0]);
        } else if (urls != null && urls.length > 0 && !urls[0].startsWith("http")) {
            Logger.getLogger("图片下载日志").warning("--------下载图片的路径异常：" + urls[0] + "!");
            return null;
        } else {
            localFileName = Constants.DOWNLOAD_PHOTO_DIR.getAbsolutePath() + "/";
        }

        if (urls.length == 0) return null;
        String downloadURL = urls[0];
        String downloadFile = "";
        // Picks the cache name: a fixed cfileName wins; GetUserPhoto URLs keep the whole last path
        // segment; HeadImage URLs drop its last four characters; any other URL takes the text
        // after the last "%2F" (an encoded slash) minus its last four characters. E.g.
        // ".../HeadImage/abc.png" gives "abc", which becomes "abc.jpg" below.
        if (!"".equals(cfileName)) {
            downloadFile = localFileName + cfileName;
        } else if (downloadURL.indexOf("GetUserPhoto") > -1) {
            downloadFile = localFileName + downloadURL.substring(downloadURL.lastIndexOf("/") + 1, downloadURL.length());
        } else if (downloadURL.indexOf("HeadImage") > -1) {
            downloadFile = localFileName + downloadURL.substring(downloadURL.lastIndexOf("/") + 1, downloadURL.length() - 4);
        } else {
            downloadFile = localFileName + downloadURL.substring(downloadURL.lastIndexOf("%2F") + 3, downloadURL.length() - 4);
        }
        // URLs containing "thumb" get a "thumb.jpg" suffix, so a thumbnail and the full image are
        // cached under different names.
        if (downloadURL.indexOf("thumb") > -1) {
            downloadFile += "thumb.jpg";
        } else {
            downloadFile += ".jpg";
        }
        // An already cached file skips the network entirely.
        if (!new File(downloadFile).exists()) {
            try {
                OBHttpRequest clRequest = new OBHttpRequest();
                clRequest.setMethodType(OBHttpRequest.HttpMethod.DOWNLOAD_FILE);
                clRequest.setLoopBack(false);
                clRequest.setServerURL(downloadURL);
                clRequest.setRequestParams(new Bundle());
                clRequest.getRequestParams().putString("FileNameToSavingDownloadedFile", downloadFile);

                long lStartDownloadPosition = 0;
                OBHttpResponse clResponse = new OBHttpResponse();
                clResponse.setResponseData(new Bundle());
                // Each pass asks the sender to continue from lStartDownloadPosition; the loop ends
                // when the thread is interrupted, on a result code other than 0 or -8, or once the
                // reported position equals the reported total.
                for (; !Thread.currentThread().isInterrupted();) {
                    clRequest.getRequestParams().putLong("StartDownloadPosition", lStartDownloadPosition);
                    clResponse.getResponseData().clear();
                    new OBHttpRequestSender(null).doDownloadFile(clRequest, clResponse, false);
                    Log.e("response.getResultCode()", "" + clResponse.getResultCode());
                    // ResponseMsg is split on "|" as position then total: "4096|10240" resumes at
                    // 4096, while "10240|10240" ends the loop. A missing or non-numeric message
                    // throws and lands in the catch below.
                    if (clResponse.getResultCode() == 0 || clResponse.getResultCode() == -8) {
                        String responseMsg = clResponse.getResponseData().getString("ResponseMsg");
                        String[] responseDatas = responseMsg.split("\\|");
                        lStartDownloadPosition = Integer.parseInt(responseDatas[0]);
                        if (lStartDownloadPosition == Integer.parseInt(responseDatas[1])) {
                            break;
                        }
                        Logger.getLogger("图片下载日志").warning("--------继续下载图片：" + downloadFile + "!");
                    } else {
                        Logger.getLogger("图片下载日志").warning("--------图片下载应答异常：(" + clResponse.getResultCode() + ")!");
                        break;
                    }
                }
            } catch (Exception e) {
                Logger.getLogger("图片下载日志").warning("--------图片下载失败：" + downloadFile + "——" + e.getMessage());
                e.printStackTrace();
            }
        }
        // Decodes whatever is at downloadFile even after a failed download; a missing file makes
        // getBitmapFromFile return null.
        return getBitmapFromFile(downloadFile);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        super.onPostExecute(bitmap);
        try {
            // Without a bitmap the view is hidden unless hasDeafualt is set, in which case it is
            // left untouched.
            if (null == bitmap && !hasDeafualt) {
                mImageView.setVisibility(View.GONE);
            } else if (bitmap != null) {
                mImageView.setImageBitmap(bitmap);
                if (isThumbnail) mImageView.startAnimation(alpain);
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
     * Synchronized on this task instance.
     */
    private synchronized Bitmap getBitmapFromFile(String file) {
        Bitmap result = null;
        if (isThumbnail) {
            try {
                // The thumbnail path decodes the full image, then scales and center-crops it to
                // exactly mWidth by mHeight with ThumbnailUtils.
                BitmapDrawable bd = new BitmapDrawable(mContext.getResources(), new FileInputStream(file));
                Bitmap bm = bd.getBitmap();
                result = ThumbnailUtils.extractThumbnail(bm, mWidth, mHeight);
            } catch (FileNotFoundException e) {

                e.printStackTrace();
                return null;
            }
        }
        else {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            // Two-pass decode: the first pass only fills outWidth and outHeight, which set
            // inSampleSize before the second pass decodes pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file, options);
            options.inSampleSize = calculateInSampleSize(options, mWidth, mHeight);
            options.inJustDecodeBounds = false;
            result = BitmapFactory.decodeFile(file, options);
        }
        return result;
    }

    /**
     * Example: a 4000x3000 image with 800x600 requested. The first loop stops at 4, since 500 is
     * not above 800; totalPixels is 3,000,000 against a cap of 960,000, so the second loop doubles
     * to 8 (1,500,000) and then 16 (750,000), and the method returns 16.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        // An image already within both bounds keeps 1 and is decoded at full size.
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Calculate the largest inSampleSize value that is a power of 2 and
            // keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / inSampleSize) > reqHeight && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }

            // This offers some additional logic in case the image has a strange
            // aspect ratio. For example, a panorama may have a much larger
            // width than height. In these cases the total pixels might still
            // end up being too large to fit into the memory of the GPU, which
            // has
            // reqWidth to be set. In that case, keep increasing the
            // inSampleSize until
            // the bitmap width is a fraction the size of reqWidth.
            long totalPixels = width * height / inSampleSize;

            // Anything more than 2x the requested pixels we'll sample down
            // further.
            final long totalReqPixelsCap = reqWidth * reqHeight * 2;

            // Each doubling of the sample size halves totalPixels here, until it is at most twice
            // the requested pixel count.
            while (totalPixels > totalReqPixelsCap) {
                inSampleSize *= 2;
                totalPixels /= 2;
            }
        }
        return inSampleSize;
    }

}
