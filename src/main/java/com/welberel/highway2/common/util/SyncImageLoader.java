/*
 * Loads images for list rows on background threads and hands each result to an OnImageLoadListener
 * on the thread that built the loader. Each public loadImage call starts its own thread, which
 * waits on the lock object while loading is switched off and is woken by unlock(). The flags
 * mAllowLoad and firstLoad and the start/stop limits decide whether the private loadImage runs.
 * That method serves a soft-referenced cache hit, or else reads a local file under
 * Constants.DOWNLOAD_PHOTO_DIR, downloading it first in resumed requests when it is absent, and
 * then caches the drawable by URL.
 */
package com.welberel.highway2.common.util;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;

import com.welberel.highway2.common.Constants;
import com.welberel.highway2.common.httpservice.OBHttpRequest;
import com.welberel.highway2.common.httpservice.OBHttpRequestSender;
import com.welberel.highway2.common.httpservice.OBHttpResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.logging.Logger;

public class SyncImageLoader {
    private Object lock = new Object();    //异步加载锁
    private boolean mAllowLoad = true;        //同步加载开关
    /**
     * True until lock() is called; while it holds, every request loads whatever its row limits.
     * restore() sets it back.
     */
    private boolean firstLoad = true;        //第一次需要加载
    /**
     * Inclusive range of groupItem values loaded once firstLoad is false; both start at 0, so only
     * group 0 qualifies until setLoadLimit is called.
     */
    private int mStartLoadLimit = 0;
    private int mStopLoadLimit = 0;
    /**
     * Created with no looper argument, so it posts to the looper of the thread running the
     * constructor; listener callbacks run there.
     */
    final Handler handler = new Handler();    //更新ui组件的Handler
    /**
     * Keyed by the full image URL and guarded by synchronizing on the map itself. An entry whose
     * drawable has been collected stays in the map, and the image is simply reloaded.
     */
    private HashMap<String, SoftReference<Drawable>> imageCache = new HashMap<String, SoftReference<Drawable>>();    //使用SoftReference软引用保持图片缓存
    RunInOtherThread runInOutherThread;    //在其他线程中执行的方法
    private Context mContext;


    public SyncImageLoader(Context context) {
        this.mContext = context;
        runInOutherThread = new RunInOtherThread();
        runInOutherThread.start();
    }

    /**
     * 设置同步加载的视图下标界限
     *
     * @param startLoadLimit 起始下标，需不大于 stopLoadLimit
     * @param stopLoadLimit  结束下标
     */
    public void setLoadLimit(int startLoadLimit, int stopLoadLimit) {
        // A reversed range is ignored and the previous limits stay in effect, e.g. setLoadLimit(5,
        // 2) changes nothing.
        if (startLoadLimit > stopLoadLimit) {
            return;
        }
        mStartLoadLimit = startLoadLimit;
        mStopLoadLimit = stopLoadLimit;
    }

    /**
     * 复位
     */
    public void restore() {
        mAllowLoad = true;
        firstLoad = true;
    }

    /**
     * 锁定图片加载
     */
    public void lock() {
        mAllowLoad = false;
        // Clearing firstLoad as well means that from now on only rows inside the limits load,
        // until restore() is called.
        firstLoad = false;
    }

    /**
     * 解锁，唤醒等待的异步加载线程去加载新的view
     */
    public void unlock() {
        // The flag is set before notifyAll, so woken threads see loading allowed when they test it
        // below.
        mAllowLoad = true;
        synchronized (lock) {
            lock.notifyAll();  //唤醒所有等待lock的线程
        }
    }

    /**
     * 在新线程中异步加载图片，加载被锁定时等待解锁
     *
     * @param v
     * @param groupItem
     * @param position
     * @param imageUrl
     * @param listener
     */
    public void loadImage(final ImageView v, final Integer groupItem, final Integer position,
                          String imageUrl, final OnImageLoadListener listener) {
        final String mImageUrl = imageUrl;
        final Integer mt = groupItem;
        final Integer it = position;
        new Thread(new Runnable() {
            public void run() {
                if (!mAllowLoad) {
                    Log.e("SyncImageLoader", "prepare to load");
                    synchronized (lock) {
                        try {
                            // Blocks until unlock() calls notifyAll; an interrupt is only logged,
                            // and the thread goes on to the checks below.
                            lock.wait();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }

                if (mAllowLoad && firstLoad) {
                    loadImage(v, mImageUrl, mt, it, listener);
                }
                // 仅加载处于设定下标界限内的行
                if (mAllowLoad && mt <= mStopLoadLimit && mt >= mStartLoadLimit) {
                    // The limits are inclusive and compare groupItem, not position; groupItem is
                    // unboxed in the test, so it must not be null.
                    loadImage(v, mImageUrl, mt, it, listener);
                }
            }
        }).start();
    }

    private void loadImage(final ImageView v, String mImageUrl, Integer mt, Integer it,

                           final OnImageLoadListener listener) {
        Log.e("loadImage", mImageUrl);
        //获取界面图片缓存
        SoftReference<Drawable> softReference;  //图片缓存的软引用
        // Only the lookup is synchronized; the download runs outside the lock.
        synchronized (imageCache) {
            softReference = imageCache.get(mImageUrl);
        }
        if (softReference != null) { //查找是否之前异步加载过该图片
            final Drawable d = softReference.get(); //在内存中获取到已经加载的图片

            if (d != null) {  //图片在内存缓存中存在，主线程子更新UI
                final Integer mt_copy = mt;
                final Integer it_copy = it;
                handler.post(new Runnable() {  //在主线程中更新指定类型的UI
                    @Override
                    public void run() {
                        // mAllowLoad is read again when the post runs, so a result that arrives
                        // after lock() is dropped.
                        if (mAllowLoad) {
                            listener.onImageLoad(v, mt_copy, it_copy, d);
                        }
                    }
                });
                return;
            }
        }

        try {  //执行至此，内存缓存中没有可用的图片
            final Drawable d = loadImageFromUrl(mImageUrl);
            // A null drawable (file missing or not decodable) is not cached but is still passed to
            // onImageLoad below.
            if (d != null) {
                synchronized (imageCache) {
                    imageCache.put(mImageUrl, new SoftReference<Drawable>(d));  //把图片保存为软引用缓存
                }
            }
            final Integer mt_copy = mt;
            final Integer it_copy = it;
            handler.post(new Runnable() {  //在主线程中更新指定类型的UI
                @Override
                public void run() {
                    if (mAllowLoad) {
                        Log.d("handler", "loadend");
                        listener.onImageLoad(v, mt_copy, it_copy, d);
                    }
                }
            });
        } catch (IOException e) {  //图片加载异常，主线程更新UI
            final Integer mt_copy = mt;
            final Integer it_copy = it;

            handler.post(new Runnable() {
                @Override
                public void run() {
                    Log.d("handler", "error");
                    // Unlike the success paths, the error callback is posted even while loading is
                    // locked.
                    listener.onError(v, mt_copy, it_copy);
                }
            });
            e.printStackTrace();
        }
    }


    /**
     * 图片加载回调接口
     */
    public interface OnImageLoadListener {
        //图片加载回调方法
        public void onImageLoad(ImageView v, Integer groupItem, Integer position, Drawable d);

        public void onError(ImageView v, Integer t, Integer it);
    }


    /**
     * 下载图片文件（本地不存在时）并从本地文件加载
     *
     * @param urlStr
     * @return
     * @throws IOException
     */
    public Drawable loadImageFromUrl(String urlStr) throws IOException {
        Log.e("loadImageFromUrl", urlStr);
        // The local name comes from the URL: for GetUserPhoto the last path segment is kept whole,
        // for HeadImage its last four characters are cut, otherwise the text after the last "%2F"
        // minus four characters is used. Example: ".../HeadImage/abc.png" gives "abc.jpg", and
        // "a%2Fpic.png" gives "pic.jpg".
        String filename = Constants.DOWNLOAD_PHOTO_DIR.getAbsolutePath() + "/";
        if (urlStr.indexOf("GetUserPhoto") > -1)
            filename += urlStr.substring(urlStr.lastIndexOf("/") + 1, urlStr.length());
        else if (urlStr.indexOf("HeadImage") > -1)
            filename += urlStr.substring(urlStr.lastIndexOf("/") + 1, urlStr.length() - 4);
        else
            filename += urlStr.substring(urlStr.lastIndexOf("%2F") + 3, urlStr.length() - 4);
        // URLs containing "thumb" get a "thumb.jpg" suffix, so a thumbnail and a full image with
        // the same base name use different files.
        if (urlStr.indexOf("thumb") > -1)
            filename += "thumb.jpg";
        else
            filename += ".jpg";

        File f = new File(filename);
        // An existing file is read without contacting the server.
        if (!f.exists()) {
            do
                try {
                    OBHttpRequest prm = new OBHttpRequest();
                    prm.setMethodType(OBHttpRequest.HttpMethod.DOWNLOAD_FILE);
                    prm.setLoopBack(false);
                    prm.setServerURL(urlStr);
                    prm.setRequestParams(new Bundle());
                    prm.getRequestParams().putString("FileNameToSavingDownloadedFile", filename);
                    // Resume offset sent with each request; it starts at 0 and is advanced from
                    // the server's reply.
                    long lastStaPos = 0;
                    OBHttpResponse res = new OBHttpResponse();// 应答参数
                    res.setResponseData(new Bundle());			// 创建应答接受容器
                    // The loop ends when the reported position equals the reported total, when a
                    // result code other than 0 or -8 arrives, or when the thread is interrupted.
                    while (!Thread.currentThread().isInterrupted()) {
                        prm.getRequestParams().putLong("StartDownloadPosition", lastStaPos);
                        res.getResponseData().clear();
                        OBHttpRequestSender sender = new OBHttpRequestSender(null);
                        sender.doDownloadFile(prm, res, false);							//执行下载
                        Log.e("response.getResultCode()", res.getResultCode() + "");	//获取结果编号
                        // 结果编号为 0 或 -8 时继续处理下载进度
                        if (0 == res.getResultCode() || -8 == res.getResultCode()) {
                            String msg = res.getResponseData().getString("ResponseMsg");
                            // ResponseMsg is split as "position|total", e.g. "4096|10240" sets
                            // lastStaPos to 4096 and requests again from there, while
                            // "10240|10240" ends the loop.
                            String[] fi = msg.split("\\|");
                            lastStaPos = Integer.parseInt(fi[0]);
                            if (lastStaPos == Integer.parseInt(fi[1]))	//已经下载完毕，跳出循环
                                break;
                            else
                                Logger.getLogger("图片下载日志").warning("--------继续下载图片：" + filename + "!");
                        } else {
                            Logger.getLogger("图片下载日志").warning("--------图片下载应答异常：(" + res.getResultCode() + ")!");
                            break;
                        }
                    }
                } catch (Exception e) {
                    // A download failure is logged and swallowed; the method still goes on to read
                    // whatever file exists.
                    Logger.getLogger("图片下载日志").warning("--------图片下载失败：" + filename + "——" + e.getMessage());
                    e.printStackTrace();
                }
            while (false);
        }

        return getBitmapFromFile(filename);
    }

    /**
     * Synchronized on the loader, so decodes from concurrent request threads run one at a time.
     */
    public synchronized Drawable getBitmapFromFile(String filename) {
        BitmapDrawable image = null;
        InputStream input = null;
        try {
            input = new FileInputStream(filename);
            image = new BitmapDrawable(mContext.getResources(), input);
        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return image;
    }
}
