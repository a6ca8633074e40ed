/*
 * Appends timestamped log lines to log.txt in the app's external files directory through one
 * shared instance. open() must first be called with a Context; each log call then starts a new
 * thread that, under a static lock, reopens the stream if needed and writes a line break, the
 * date, the tag and the message separated by tabs. close() releases the stream under the same
 * lock.
 */
package com.welberel.highway2.app.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

/**
 * <pre>
 * 名    称：写SD日志类
 * </pre>
 */
public class SDCardLog {
    private static SDCardLog sdCardLog = null;
    /**
     * A compile-time switch; while it is true, writes depend only on the stream and the storage
     * state.
     */
    private static final boolean open = true;

    public static SDCardLog getInstance() {
        if (sdCardLog == null) {
            sdCardLog = new SDCardLog();
        }
        return sdCardLog;
    }

    private FileOutputStream fo;
    /**
     * Set only when open succeeds; after a failed open it stays false, so the next log call tries
     * open again.
     */
    private boolean started = false;
    private Context mContext;

    /**
     * If the directory is unavailable or the file cannot be opened, the exception is swallowed and
     * started stays false.
     */
    public void open(Context context) {
        try {
            mContext = context;
            File sdDir = context.getExternalFilesDir(null);
            if (!sdDir.exists()) {
                sdDir.mkdirs();
            }
            // Opened in append mode, so entries build up across runs.
            fo = new FileOutputStream(new File(sdDir.getAbsolutePath() + "/log.txt"), true);
            started = true;
        }
        catch (Exception e) {
            started = false;
        }
    }

    public void close() {
        synchronized (LOCKER) {
            if (fo != null) {
                try {
                    fo.close();
                    fo = null;
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * One static lock shared by close and every logging thread, so each entry is written whole;
     * since each call runs on its own thread, entries may land in a different order than log was
     * called.
     */
    private static final Object LOCKER = new Object();

    public void log(final String TAG, final String msg) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                synchronized (LOCKER) {
                    try {
                        // Without a context from an earlier open, the call does nothing.
                        if (!started && mContext != null) {
                            open(mContext);
                        }
                        else if (mContext == null) return;
                        // Writes only while external storage reports mounted; the strings are
                        // encoded with the platform default charset, and write errors are
                        // swallowed.
                        if (open && fo != null && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            fo.write("\n\r".getBytes());
                            fo.write(new Date().toString().getBytes());
                            fo.write("\t".getBytes());
                            fo.write(TAG.getBytes());
                            fo.write("\t".getBytes());
                            fo.write(msg.getBytes());
                        }
                    }
                    catch (IOException e) {
                    }
                }
            }
        }).start();
    }
}
