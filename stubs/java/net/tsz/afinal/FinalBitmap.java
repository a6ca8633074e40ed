// Stand-in for afinal's FinalBitmap (no coordinates known): loads image files or URLs into ImageViews with a memory cache.
package net.tsz.afinal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 图片加载：在后台读取本地文件或下载网址，按目标宽高缩小后显示到 ImageView，并放入内存缓存（所有实例共用）。
 */
public class FinalBitmap {

    private static final String TAG = "FinalBitmap";

    private static final ExecutorService LOADER = Executors.newFixedThreadPool(2, r -> {
        Thread thread = new Thread(r, "FinalBitmap");
        thread.setDaemon(true);
        return thread;
    });

    private static final LruCache<String, Bitmap> CACHE =
            new LruCache<String, Bitmap>((int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getByteCount();
                }
            };

    /** 每个 ImageView 最后要显示的地址，旧的加载结果不再显示 */
    private static final Map<ImageView, String> TARGETS = new WeakHashMap<>();

    private final Context mContext;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private FinalBitmap(Context context) {
        mContext = context;
    }

    public static FinalBitmap create(Context context) {
        // Gives a new instance on each call, where afinal's create returns one shared instance;
        // the cache, loader threads and target map are static here, so instances share them
        // anyway.
        return new FinalBitmap(context.getApplicationContext());
    }

    /**
     * 显示 uri 的图片；加载时显示 loadingBitmap，失败时显示 failBitmap（为 null 时不改）。宽高不大于 0 时不缩小。
     */
    public void display(final ImageView imageView, final String uri, final int width, final int height,
                        Bitmap loadingBitmap, final Bitmap failBitmap) {
        if (imageView == null || uri == null) {
            return;
        }
        synchronized (TARGETS) {
            TARGETS.put(imageView, uri);
        }
        Bitmap cached = CACHE.get(uri);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        if (loadingBitmap != null) {
            imageView.setImageBitmap(loadingBitmap);
        }
        LOADER.execute(() -> {
            Bitmap bitmap = load(uri, width, height);
            if (bitmap != null) {
                CACHE.put(uri, bitmap);
            }
            mMainHandler.post(() -> {
                synchronized (TARGETS) {
                    if (!uri.equals(TARGETS.get(imageView))) {
                        return;
                    }
                }
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                } else if (failBitmap != null) {
                    imageView.setImageBitmap(failBitmap);
                }
            });
        });
    }

    /**
     * 从内存缓存中去掉 uri 的图片
     */
    public void clearCache(String uri) {
        if (uri != null) {
            // Only the memory cache is touched, since this stub has no disk cache; afinal's
            // clearCache(key) also removes the entry from its disk cache.
            CACHE.remove(uri);
        }
    }

    private static Bitmap load(String uri, int width, int height) {
        byte[] data;
        try {
            data = read(uri);
        } catch (IOException e) {
            Log.e(TAG, "load failed: " + uri, e);
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        int sample = 1;
        if (width > 0 && height > 0) {
            while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
                sample *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    private static byte[] read(String uri) throws IOException {
        InputStream in;
        HttpURLConnection connection = null;
        if (uri.startsWith("http://") || uri.startsWith("https://")) {
            connection = (HttpURLConnection) new URL(uri).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            in = connection.getInputStream();
        } else {
            in = new FileInputStream(uri.startsWith("file://") ? uri.substring("file://".length()) : uri);
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
