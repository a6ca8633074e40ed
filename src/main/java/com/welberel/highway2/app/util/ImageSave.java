/*
 * Downloads a remote image and adds it to the device's gallery. doInBackground accepts only "http"
 * URLs. It names the local file after the URL's last segment, or uses a caller-given name, reuses
 * an existing file or fetches it in resumable passes, then decodes it. onPostExecute inserts the
 * bitmap into MediaStore and shows a toast. Decoding either crops a thumbnail to the given size or
 * halves the resolution of images larger than twice the screen.
 */
package com.welberel.highway2.app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequestSender;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.customview.layout.ViewArea;
import com.welberel.highway2.app.data.sharedperference.GlobalData;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.logging.Logger;

/**
 * 下载图片--异步处理
 */
public class ImageSave extends AsyncTask<String, Integer, Bitmap> {
    private String mURL;
    private int mWidth;
    private int mHeight;
    private boolean isThumbnail;
    private Context mContext;
    private boolean hasDeafualt = false;//检测如果图片是报错的图片是否设置其他的图片
    private ViewArea currentViewArea;
    /**
     * Target directory; an empty string selects the default photos directory. It is joined to the
     * file name directly, so a non-empty value needs its trailing separator.
     */
    private String fileDir;
    /**
     * A non-empty value replaces the name derived from the URL.
     */
    private String cfileName;

    /**
     * @param mContext    方便创建bitmap图片的时候使用
     * @param mWidth       压缩宽度
     * @param mHeight      压缩高度
     * @param isThumbnail 是否是缩放
     */
    public ImageSave(Context mContext, int mWidth, int mHeight,
                     boolean isThumbnail, String fileDir, String cfileName) {
        this.mWidth = mWidth;
        this.mHeight = mHeight;
        this.isThumbnail = isThumbnail;
        this.mContext = mContext;
        this.fileDir = fileDir;
        this.cfileName = cfileName;
    }


    @Override
    protected Bitmap doInBackground(String... params) {
        mURL = params[0];
        if (params != null && params.length > 0) {
            // Unlike a loader that also accepts local paths, a non-"http" argument ends the task
            // with null and nothing is saved.
            if (!params[0].startsWith("http")) {
                return null;
            }
        }
        String path = Constants.SYS_PHOHOS_DIR + "/";
        if (!"".equals(fileDir)) {
            path = fileDir;
        }
        if (params.length == 0) {
            return null;
        }
        String ImageURL = params[0];
        //本地路径fileName
        String fileName = path + (ImageURL.contains("%2F")
                ? ImageURL.substring(ImageURL.lastIndexOf("%2F") + 3)
                : ImageURL.substring(ImageURL.lastIndexOf("/") + 1));

        if (!"".equals(cfileName)) {
            fileName = path + cfileName;
        }
        // An existing file with that name is reused without downloading, so saving the same name
        // twice shows the earlier file.
        if (!new File(fileName).exists()) {
            try {
                OBHttpRequest Request = new OBHttpRequest();
                Request.setMethodType(OBHttpRequest.HttpMethod.DOWNLOAD_FILE);
                Request.setLoopBack(false);
                Request.setServerURL(ImageURL);
                Request.setRequestParams(new Bundle());
                //设置了下载完成后的文件(全路径命名)
                Request.getRequestParams().putString("FileNameToSavingDownloadedFile", fileName);
                // Same resume protocol as the loop: codes 0 and -8 with "ResponseMsg" as
                // "position|total" continue until position equals total; any other code breaks.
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
        // Decoding is attempted even after a failed download; a missing file yields null and no
        // gallery insert.
        return getBitmapFromFile(fileName);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        super.onPostExecute(result);
        try {
            if (result != null) {
                // The gallery gets a fresh copy of the decoded bitmap with empty title and
                // description. The toast appears only when a bitmap exists and insertion did not
                // throw.
                MediaStore.Images.Media.insertImage
                        (mContext.getContentResolver(), result, "", "");
                Toast.makeText(mContext, "图片保存成功", Toast.LENGTH_SHORT).show();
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
            FileInputStream fs = null;
            try {
                fs = new FileInputStream(result);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return null;
            }
            // Thumbnail mode decodes the whole file, then center-crops and scales it to mWidth by
            // mHeight.
            BitmapDrawable bd = new BitmapDrawable( mContext.getResources(), fs);
            Bitmap bitmap = bd.getBitmap();
            Bitmap newBitmap = ThumbnailUtils.extractThumbnail(bitmap, mWidth, mHeight);
            return newBitmap;
        } else {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(result, options);
            int s_w = options.outWidth;
            int s_h = options.outHeight;
            // Screen size comes from GlobalData. On a 1080-wide screen, a 2400-wide image exceeds
            // 2160, so it decodes at 1200 wide; smaller images keep full size. This branch does
            // not use mWidth and mHeight except for printing.
            if (s_w > (GlobalData.getInstance().getScreenWidth()*2) || s_h > (GlobalData.getInstance().getScreenHeight()*2)) {//图片超过屏幕两倍时缩小采样
                options.inSampleSize = 2;
            }
            System.out.println("mWidth" + mWidth + "mHeight" + mHeight);
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeFile(result, options);
        }
    }


    /**
     * Same power-of-two rule as in the loader. For 1000x800 with a 200x200 target, the first loop
     * stops at 2 (400/2=200 is not above 200). The estimate 400,000 against a cap of 80,000 then
     * doubles to 4, 8 and 16, returning 16.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,
                                            int reqWidth, int reqHeight) {
        // 源图片的高度和宽度
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        // Images within the target in both dimensions keep sample size 1.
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

            long totalPixels = (long) (width * height / inSampleSize);
            long totalReqPixelsCap = (long) (reqWidth * reqHeight * 2);

            while (totalPixels > totalReqPixelsCap) {
                inSampleSize *= 2;
                totalPixels /= 2;
            }
        }
        return inSampleSize;
    }
}
