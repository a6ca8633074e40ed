// Stand-in for Luban's OnCompressListener (top.zibin:Luban, not served): compression progress on the main thread.
package top.zibin.luban;

import java.io.File;

/**
 * 压缩的开始、结果与失败（都在主线程）
 */
public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
