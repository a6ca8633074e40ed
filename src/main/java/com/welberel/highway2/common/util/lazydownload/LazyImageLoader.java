/*
 * Loads one image off the UI thread and shows it in a given ImageView, using an AsyncTask whose
 * first execute argument is either an existing local file path or an http URL. For a URL, the
 * image is downloaded with resumable chunked requests into a cache file under the download photo
 * directory, and an already present cache file skips the download. Decoding either crops a
 * thumbnail or downsamples to the requested size. On the UI thread the result is shown, tagged
 * with its URL and reported to the optional callback.
 */
package com.welberel.highway2.common.util.lazydownload;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.welberel.highway2.R;
import com.welberel.highway2.common.Constants;
import com.welberel.highway2.common.httpservice.OBHttpRequest;
import com.welberel.highway2.common.httpservice.OBHttpRequestSender;
import com.welberel.highway2.common.httpservice.OBHttpResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.logging.Logger;

public class LazyImageLoader extends AsyncTask<String, Integer, Bitmap> {
    private final ImageView mImageView;
    private Context mContext;
    private int mWidth;
    private int mHeight;
    /**
     * Selects both the decode path (cropped thumbnail versus downsampled full image) and whether
     * the fade-in animation plays on display.
     */
    private boolean isThumbnail; // 是否是缩略图
    Animation alpain;
    private String mURL;
    /**
     * When true, a failed load leaves the view untouched instead of hiding it.
     */
    private boolean hasDeafualt = false;
    private OnImageDownload download;

    public LazyImageLoader(Context context, ImageView v, int width, int height, boolean isThumb, OnImageDownload download) {
        this.mImageView = v;
        this.mWidth = width;
        this.mHeight = height;
        this.isThumbnail = isThumb;
        this.mContext = context;
        // The fade animation is loaded once here so that every load can reuse it in onPostExecute.
        alpain = AnimationUtils.loadAnimation(mContext, R.anim.alpa_in);
        this.download = download;
    }

    /**
     * Same as the other constructor, plus the flag that keeps the view visible when loading fails.
     */
    public LazyImageLoader(Context context, ImageView v, int width, int height, boolean isThumb, boolean hasDefaultImgae, OnImageDownload download) {
        this(context, v, width, height, isThumb, download);
        hasDeafualt = hasDefaultImgae;
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        mURL = params[0];
        Bitmap bm = null;
        // Branch order matters: a path naming an existing file is used directly, a non-http path
        // gives null, and only http URLs reach the download branch.
        if (params != null && params.length > 0 && new File(params[0]).exists()) {
            Logger.getLogger("图片下载日志").warning("--------加载本地图片：" + params[0] + "!");
            bm = getBitmapFromFile(params[0]);
        } else if (params != null && params.length > 0 && !params[0].startsWith("http")) {
            Logger.getLogger("图片下载日志").warning("--------下载图片的路径异常：" + params[0] + "!");
            bm = null;
        } else {
            String localFileName = Constants.DOWNLOAD_PHOTO_DIR.getAbsolutePath() + "/"; // 本地保存文件名（绝对路径）
            if (params.length == 0) {
                return null;
            }
            String path = params[0];
            // Example: ".../a%2Fpic.png" takes the third rule, keeping "pic" after the last "%2F"
            // and dropping 4 trailing characters; with no "thumb" in the URL it becomes "pic.jpg".
            // "HeadImage" URLs also drop 4 trailing characters, while "GetUserPhoto" URLs keep the
            // whole last segment.
            if (path.indexOf("GetUserPhoto") > -1) {
                localFileName += path.substring(path.lastIndexOf("/") + 1, path.length());
            } else if (path.indexOf("HeadImage") > -1) {
                localFileName += path.substring(path.lastIndexOf("/") + 1, path.length() - 4);
            } else {
                localFileName += path.substring(path.lastIndexOf("%2F") + 3, path.length() - 4);
            }
            if (path.indexOf("thumb") > -1) {
                localFileName += "thumb.jpg";
            } else {
                localFileName += ".jpg";
            }

            File localFile = new File(localFileName);
            // An existing cache file counts as complete, so each URL is fetched only once.
            if (!localFile.exists()) {
                boolean complete = false;
                try {
                    OBHttpRequest requestHTTP = new OBHttpRequest();
                    requestHTTP.setMethodType(OBHttpRequest.HttpMethod.DOWNLOAD_FILE);
                    requestHTTP.setLoopBack(false);
                    requestHTTP.setServerURL(path);
                    requestHTTP.setRequestParams(new Bundle());
                    requestHTTP.getRequestParams().putString("FileNameToSavingDownloadedFile", localFileName);
                    long pos = 0;
                    OBHttpResponse responseHTTP = new OBHttpResponse();
                    responseHTTP.setResponseData(new Bundle());
                    // Each pass asks for data from pos onward; the loop also ends when the thread
                    // is interrupted, for example by cancel(true).
                    while (!Thread.currentThread().isInterrupted()) {
                        requestHTTP.getRequestParams().putLong("StartDownloadPosition", pos);
                        responseHTTP.getResponseData().clear();
                        new OBHttpRequestSender(null).doDownloadFile(requestHTTP, responseHTTP, false);
                        Log.e("response.getResultCode()", responseHTTP.getResultCode() + "");
                        // ResponseMsg is read as "position|total"; the download is complete once
                        // both numbers are equal, otherwise the next request resumes from the
                        // returned position.
                        if (responseHTTP.getResultCode() == 0 || responseHTTP.getResultCode() == -8) {
                            String responseMsg = responseHTTP.getResponseData().getString("ResponseMsg");
                            String[] startPositionAndLength = responseMsg.split("\\|");
                            pos = Integer.parseInt(startPositionAndLength[0]);
                            if (pos == Integer.parseInt(startPositionAndLength[1])) {
                                complete = true;
                                break;
                            }
                            Logger.getLogger("图片下载日志").warning("--------继续下载图片：" + localFileName + "!");
                        } else {
                            Logger.getLogger("图片下载日志").warning("--------图片下载应答异常：" + "(" + responseHTTP.getResultCode() + ")!");
                            break;
                        }
                    }
                } catch (Exception e) {
                    Logger.getLogger("图片下载日志").warning("--------图片下载失败：" + localFileName + "——" + e.getMessage());
                    e.printStackTrace();
                }
                // A partial file is removed so that a later load downloads it again rather than
                // treating it as cached.
                if (!complete) {
                    localFile.delete();
                }
            }
            bm = getBitmapFromFile(localFileName);
        }

        return bm;
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        super.onPostExecute(result);
        try {
            // With a null result and a default image, nothing is changed, so the view keeps
            // whatever it already shows.
            if (result == null && hasDeafualt == false) {
                mImageView.setVisibility(View.GONE);
            } else if (result != null) {
                mImageView.setImageBitmap(result);
                if (isThumbnail) {
                    mImageView.startAnimation(alpain);
                }
                // The tag is set only after a successful load, so it records which URL the
                // displayed bitmap came from.
                mImageView.setTag(mURL);
                if (download != null) {
                    download.onDownloadSucc(result, mURL, mImageView);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
    }

    @SuppressWarnings("deprecation")
    private synchronized Bitmap getBitmapFromFile(String fileName) {
        Bitmap bm = null;
        if (isThumbnail) {
            // The placeholder drawable is used only if the stream is null; the decoded file
            // replaces it otherwise.
            Drawable dr = mContext.getResources().getDrawable(R.drawable.notfound404);
            BitmapDrawable image = (BitmapDrawable) dr;
            try {
                InputStream input = new FileInputStream(fileName);
                if (input != null) {
                    image = new BitmapDrawable(mContext.getResources(), input);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return null;
            }
            // Scales and center-crops to exactly mWidth by mHeight.
            bm = ThumbnailUtils.extractThumbnail(image.getBitmap(), mWidth, mHeight);
        } else {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // 先设置为true，只获取图片的尺寸，不为其分配内存
            options.inJustDecodeBounds = true;
            // 读取图片尺寸
            bm = BitmapFactory.decodeFile(fileName, options);

            // The first decode read only the image's outWidth and outHeight; the sample size
            // computed from them makes the second decode load a smaller bitmap.
            options.inSampleSize = calculateInSampleSize(options, mWidth, mHeight);
            // 设置回false，正常加载图片
            options.inJustDecodeBounds = false;
            // 加载正常的图片才会为其分配内存,显示此图片
            bm = BitmapFactory.decodeFile(fileName, options);
        }
        return bm;
    }

    /**
     * 根据设置的参数属性计算出压缩比例（there are a power of 2 ）
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        int halfHeight;
        int halfWidth;
        // Worked example: 4000x3000 requested at 400x300 gives halves of 2000x1500, and the first
        // loop doubles to 8. The estimate is then 12,000,000/8 = 1,500,000 against a cap of
        // 240,000, so the second loop doubles to 64 (187,500 pixels).
        if (height > reqHeight || width > reqWidth) {
            //计算宽高的一半
            halfHeight = height / 2;
            halfWidth = width / 2;
            // Calculate the largest inSampleSize value that is a power of 2 and keeps both height and width larger than the requested height and width.
            // 计算新的分辨的尺寸
            while ((halfHeight / inSampleSize) > reqHeight && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
            //  This offers some additional logic in case the image has a strange aspect ratio.
            // For example, a panorama may have a much larger width than height.
            // In these cases the total pixels might still end up being too large to fit into memory.
            long totalPixels = width * height / inSampleSize;
            //  Anything more than 2x the requested pixels
            final int totalReqPixelsCap = reqWidth * reqHeight * 2;
            // The estimate divides by inSampleSize rather than by its square, so this cap tends to
            // pick a larger sample size than the real pixel count needs.
            while (totalPixels > totalReqPixelsCap) {
                inSampleSize *= 2;
                totalPixels /= 2;
            }
        }
        return inSampleSize;
    }
}
