// Stand-in for afinal's core.AsyncTask (no coordinates known): doInBackground on a background thread, the other callbacks on the main thread.
package net.tsz.afinal.core;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 异步任务：execute 时在主线程调用 onPreExecute，在后台线程池调用 doInBackground，
 * publishProgress 的进度和最后的结果（onPostExecute，已取消时 onCancelled）回到主线程。每个任务只能执行一次。
 */
public abstract class AsyncTask<Params, Progress, Result> {

    private static final String TAG = "AsyncTask";

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(5, r -> {
        Thread thread = new Thread(r, "afinal-AsyncTask");
        thread.setDaemon(true);
        return thread;
    });

    /**
     * 任务状态
     */
    public enum Status {
        PENDING,
        RUNNING,
        FINISHED
    }

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final AtomicBoolean mCancelled = new AtomicBoolean();
    private volatile Status mStatus = Status.PENDING;
    private FutureTask<Result> mFuture;

    protected abstract Result doInBackground(Params... params);

    protected void onPreExecute() {
    }

    protected void onPostExecute(Result result) {
    }

    protected void onProgressUpdate(Progress... values) {
    }

    protected void onCancelled(Result result) {
        onCancelled();
    }

    protected void onCancelled() {
    }

    public final Status getStatus() {
        return mStatus;
    }

    public final boolean isCancelled() {
        return mCancelled.get();
    }

    /**
     * 取消任务；mayInterruptIfRunning 为 true 时中断正在运行的后台线程
     */
    public final boolean cancel(boolean mayInterruptIfRunning) {
        mCancelled.set(true);
        // The future is made only in execute here, so cancelling before that returns false yet
        // still marks the task cancelled; Android's AsyncTask builds its future in the
        // constructor.
        return mFuture != null && mFuture.cancel(mayInterruptIfRunning);
    }

    @SafeVarargs
    public final AsyncTask<Params, Progress, Result> execute(final Params... params) {
        if (mStatus != Status.PENDING) {
            throw new IllegalStateException("Cannot execute task: the task is " + mStatus);
        }
        mStatus = Status.RUNNING;
        onPreExecute();
        mFuture = new FutureTask<Result>(() -> doInBackground(params)) {
            @Override
            protected void done() {
                Result result = null;
                try {
                    result = get();
                } catch (CancellationException | InterruptedException e) {
                    mCancelled.set(true);
                } catch (ExecutionException e) {
                    // A throwing doInBackground ends as cancelled and reaches onCancelled, where
                    // Android's AsyncTask rethrows it inside a RuntimeException.
                    Log.e(TAG, "doInBackground failed", e.getCause());
                    mCancelled.set(true);
                }
                final Result finalResult = result;
                mMainHandler.post(() -> finish(finalResult));
            }
        };
        EXECUTOR.execute(mFuture);
        return this;
    }

    @SafeVarargs
    protected final void publishProgress(final Progress... values) {
        if (!isCancelled()) {
            mMainHandler.post(() -> onProgressUpdate(values));
        }
    }

    private void finish(Result result) {
        if (isCancelled()) {
            onCancelled(result);
        } else {
            onPostExecute(result);
        }
        mStatus = Status.FINISHED;
    }
}
