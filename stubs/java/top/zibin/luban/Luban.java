// Stand-in for Luban's Luban (top.zibin:Luban, not served): compresses images with Bitmap into a target directory.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片压缩：在后台线程把每张图缩到长边不超过 {@link #MAX_SIDE} 像素，以 JPEG 写入目标目录，
 * 不超过 ignoreBy（KB）或被 filter 排除的图片原样交出。
 */
public class Luban {

    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 60;

    private Luban() {
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    /**
     * 压缩的设置
     */
    public static class Builder {
        private final Context mContext;
        private final List<String> mPaths = new ArrayList<>();
        private int mIgnoreBy = 100;
        private String mTargetDir;
        private CompressionPredicate mPredicate;
        private OnRenameListener mRenameListener;
        private OnCompressListener mCompressListener;

        Builder(Context context) {
            mContext = context;
        }

        public Builder load(String path) {
            mPaths.add(path);
            return this;
        }

        /**
         * 不超过这个大小（KB）的图片不压缩
         */
        public Builder ignoreBy(int size) {
            mIgnoreBy = size;
            return this;
        }

        public Builder setTargetDir(String targetDir) {
            mTargetDir = targetDir;
            return this;
        }

        public Builder filter(CompressionPredicate predicate) {
            mPredicate = predicate;
            return this;
        }

        public Builder setRenameListener(OnRenameListener listener) {
            mRenameListener = listener;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            mCompressListener = listener;
            return this;
        }

        /**
         * 开始压缩
         */
        public void launch() {
            final Handler main = new Handler(Looper.getMainLooper());
            // Paths stay in the list, so launching twice compresses them twice, and an empty list
            // gives no callback at all; Luban removes each path as it queues it and reports
            // onError when there is none.
            for (final String path : mPaths) {
                // Each path gets a new thread, so images compress in parallel and callbacks for
                // different paths can interleave; Luban queues them one at a time on
                // AsyncTask.SERIAL_EXECUTOR.
                Thread thread = new Thread(() -> {
                    main.post(() -> {
                        if (mCompressListener != null) {
                            mCompressListener.onStart();
                        }
                    });
                    try {
                        final File result = compress(path);
                        main.post(() -> {
                            if (mCompressListener != null) {
                                mCompressListener.onSuccess(result);
                            }
                        });
                    } catch (final Exception e) {
                        main.post(() -> {
                            if (mCompressListener != null) {
                                mCompressListener.onError(e);
                            }
                        });
                    }
                }, "Luban");
                thread.start();
            }
        }

        private File compress(String path) throws IOException {
            File source = new File(path);
            if (!source.isFile()) {
                throw new IOException("No image file: " + path);
            }
            if ((mPredicate != null && !mPredicate.apply(path)) || source.length() <= mIgnoreBy * 1024L) {
                return source;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int sample = 1;
            while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap == null) {
                throw new IOException("Can not decode image: " + path);
            }
            File dir = mTargetDir != null ? new File(mTargetDir) : mContext.getCacheDir();
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("Can not create directory: " + dir);
            }
            String name = mRenameListener != null ? mRenameListener.rename(path) : null;
            if (name == null || name.isEmpty()) {
                name = System.currentTimeMillis() + ".jpg";
            }
            File target = new File(dir, name);
            try (OutputStream out = new FileOutputStream(target)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
            } finally {
                bitmap.recycle();
            }
            return target;
        }
    }
}
