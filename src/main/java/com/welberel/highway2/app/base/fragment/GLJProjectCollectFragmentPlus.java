/*
 * Camera page that takes photos or short videos, stores them under a chosen directory, and returns
 * their paths to the fragment that opened it. showGLJSafetyCollectFragmentForStep puts the options
 * into the arguments, and initContent reads them and wires JCameraView. Each photo is compressed
 * with Luban before its path goes to handleResult, while each video's path goes there directly.
 * handleResult either restarts the camera for another shot or sends the result and leaves. The
 * back button and the menu button both pass through a confirm dialog. Leaving with nothing
 * captured sends no result. Otherwise setResult returns the collected paths.
 */
package com.welberel.highway2.app.base.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import butterknife.BindView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.eventbusbean.ActivityResultEvent;
import com.welberel.highway2.app.base.view.SureCancelDialog;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.util.MyToastUtil;
import com.cjt2325.cameralibrary.JCameraView;
import com.cjt2325.cameralibrary.listener.ErrorListener;
import com.cjt2325.cameralibrary.listener.JCameraListener;
import com.cjt2325.cameralibrary.util.FileUtil;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class GLJProjectCollectFragmentPlus extends BaseFragment {


    /**
     * Request code passed to startFragmentForResult, so the caller can tell this page's result
     * apart from others.
     */
    public static final int CollectRequestCode_Safety = 1000;


    /**
     * Defaults to continuous shooting unless the arguments turn it off.
     */
    private boolean isContinueTake = true;//是否连拍
    private boolean isGljSafetyWaterMark;
    /**
     * Default save directory; the "fileRootPath" argument replaces it.
     */
    private String fileRootPath = Constants.APP_PHOTOS_DIR.getAbsolutePath();
    /**
     * When set, saved photos and renamed videos are named "<id>_<n>" with a running number,
     * instead of the camera library's default names.
     */
    private String splicingId;
    @BindView(R.id.jcameraviewx)
    JCameraView jCameraView;

    private SureCancelDialog deleteDialog;

    /**
     * Paths of the captured media in capture order; this is what setResult sends back.
     */
    private ArrayList<String> mediaPathList = new ArrayList<>();


    /**
     * Adds the options to the caller's extras, creating a Bundle when none is given. The values
     * are stored as a boxed Boolean and Strings, so getBoolean and getString in initContent read
     * them back.
     */
    public static void showGLJSafetyCollectFragmentForStep(BaseQMUIFragmentPlus gljSafetyFragment, Bundle extras,
                                                           boolean isContinueTake, String fileRootPathLxz, String uniquePhotoPatchIdLxz) {

        if (extras == null) {
            extras = new Bundle();
        }
        extras.putSerializable("isContinueTake", isContinueTake);
        extras.putSerializable("fileRootPath", fileRootPathLxz);
        extras.putSerializable("splicingId", uniquePhotoPatchIdLxz);

        GLJProjectCollectFragmentPlus collectFragment = new GLJProjectCollectFragmentPlus();
        collectFragment.setArguments(extras);
        gljSafetyFragment.startFragmentForResult(collectFragment, CollectRequestCode_Safety);

    }

    public GLJProjectCollectFragmentPlus() {
        super(R.layout.fragment_glj_project_collect);
    }

    @Override
    protected void initContent() {
        setTitle("拍照");
        setMenuButtonText("完成");
        // The menu button takes the same confirm-dialog path as the back key.
        setOnMenuButtonClickListener(() -> {
            onBackPressed();
        });
        // Each key is checked on its own, so any option that is not passed keeps its default.
        if (getArguments() != null && getArguments().containsKey("isContinueTake")) {
            isContinueTake = getArguments().getBoolean("isContinueTake");
        }
        if (getArguments() != null && getArguments().containsKey("isGljSafetyWaterMark")) {
            isGljSafetyWaterMark = getArguments().getBoolean("isGljSafetyWaterMark");
        }
        if (getArguments() != null && getArguments().containsKey("fileRootPath")) {
            fileRootPath = getArguments().getString("fileRootPath");
        }
        if (getArguments() != null && getArguments().containsKey("splicingId")) {
            splicingId = getArguments().getString("splicingId");
        }
        // Videos are saved to the same directory as photos.
        jCameraView.setSaveVideoPath(fileRootPath);
        // 拍照与录像都可用
        jCameraView.setFeatures(259);
        jCameraView.setTip("轻触拍照，长按摄像");
        jCameraView.setMediaQuality(1600000);
        jCameraView.setErrorLisenter(new ErrorListener() {
            @Override
            public void onError() {
                //错误监听
                Log.d("tjl", "camera error");
                Toast.makeText(getContext(), "相机出错", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void AudioPermissionError() {
                Toast.makeText(getContext(), "给点录音权限可以?", Toast.LENGTH_SHORT).show();
            }
        });

        //JCameraView监听
        jCameraView.setJCameraLisenter(new JCameraListener() {
            @Override
            public void captureSuccess(Bitmap bitmap) {
                String path;
                if (!TextUtils.isEmpty(splicingId)) {
                    // The next file number is one more than the count reported for this id. With a
                    // count of 2, the photo is saved as "<id>_3.jpg".
                    int fileCountById = getFileCountById(splicingId);
                    path = FileUtil.saveBitmapFullRoute(fileRootPath, bitmap, splicingId + "_" + (fileCountById + 1) + ".jpg");
                } else {
                    path = FileUtil.saveBitmapFullRoute(fileRootPath, bitmap);
                }

                Log.d("tjl", "生成文件图片路径=" + path);
                // The bitmap has already been written to disk, so its memory is freed before
                // compression, which works from the file.
                if (bitmap != null && !bitmap.isRecycled()) {
                    Log.d("tjl", "拍照水印后。销毁bitmap");
                    bitmap.recycle(); // 回收图片所占的内存
                }
                Log.d("tjl", "压缩前文件路径" + path + ",大小=" + new File(path).length() / 1024 + "kb");

                //Luban 对照片进行压缩,压缩完成后,把路径返回到Fragment中。
                final String finalPath = path;
                // Files under 200 KB are left as they are. The output goes to the same directory
                // under the original file name. If the path ends in "/", the file name is empty,
                // and the name becomes "COPY_" plus the current milliseconds plus the extension.
                // Empty paths and GIFs are filtered out and not compressed.
                Luban.with(getContext())
                        .load(path)                     //传人要压缩的图片
                        .ignoreBy(200)                  //不压缩的阈值，单位为K
                        .setTargetDir(fileRootPath)     //缓存压缩图片路径
                        .setRenameListener((originalPath) -> {
                            String fileName = originalPath.substring(originalPath.lastIndexOf("/") + 1);
                            if (TextUtils.isEmpty(fileName)) {
                                String fileSuffix = originalPath.substring(originalPath.lastIndexOf("."));
                                fileName = "COPY_" + System.currentTimeMillis() + fileSuffix;
                            }
                            return fileName;
                        })   //重命名回调
                        .filter((originalPath) -> {
                            //原始图片路径
                            return !(TextUtils.isEmpty(originalPath) || originalPath.toLowerCase().endsWith(".gif"));
                        })                               //自定义输出图片过滤
                        .setCompressListener(new OnCompressListener() { //设置回调
                            @Override
                            public void onStart() {
                                Log.d("tjl", "开始压缩");
                            }

                            @Override
                            public void onSuccess(File file) {
                                // The compressed file's path is the one recorded.
                                Log.d("tjl", "压缩成功，文件路径" + file.getAbsolutePath() + ",大小=" + file.length() / 1024 + "kb");
                                MyToastUtil.showShort(getContext(), "拍照成功");
                                //拍照成功
                                handleResult(file.getAbsolutePath());
                                if (jCameraView != null) {
                                    jCameraView.postDelayed(() -> {
                                    }, 300);
                                }
                            }

                            // When compression fails, the uncompressed photo's path is recorded,
                            // so the shot still counts.
                            @Override
                            public void onError(Throwable e) {
                                Log.d("tjl", "拍照成功,但是压缩失败" + e.getMessage());
                                MyToastUtil.showShort(getContext(), "拍照成功");
                                //拍照成功，但是 压缩失败。
                                handleResult(finalPath);
                            }
                        }).launch();    //启动压缩


            }

            @Override
            public void recordSuccess(String url, Bitmap firstFrame) {
                // The first frame is saved as an image, but only its path is logged; it is not
                // added to mediaPathList.
                String imagePath = FileUtil.saveBitmapFullRoute(fileRootPath, firstFrame);
                String finalUrl = url;
                if (!TextUtils.isEmpty(splicingId)) {
                    //拍摄MP4文件按照后缀为 2_1.mp4,那么重命名
                    int fileCountById = getFileCountById(splicingId);
                    //重命名MP4的文件名称
                    final String mp4NewName = splicingId + "_" + (fileCountById + 1) + ".mp4";
                    Log.d("tjl", "新的MP4名字:" + mp4NewName);
                    // Renames the recorded file in place, overwriting any file that has the same
                    // name. With an id of "2" and a count of 0, the video becomes "2_1.mp4".
                    File newNameMP4File = cn.hutool.core.io.FileUtil.rename(new File(url), mp4NewName, true);
                    Log.d("tjl", "重命名完成:" + newNameMP4File.getAbsolutePath());
                    finalUrl = newNameMP4File.getAbsolutePath();
                }
                handleResult(finalUrl);
                Log.d("tjl", "录制短视频成功,url = " + finalUrl + ", 第一帧Bitmap = " + imagePath);
                MyToastUtil.showShort(getContext(), "录视频成功");
            }

            @Override
            public void cancelTake() {

            }

            @Override
            public void startCapture() {

            }

            @Override
            public void startRecord() {

            }
        });

        // The camera's left button goes through the same confirm dialog as the back key.
        jCameraView.setLeftClickListener(this::onBackPressed);

        jCameraView.setRightClickListener(() -> {
            Log.e("tjl", "功能正在开发中!");
        });
    }

    /**
     * Single-shot mode sends the result and calls the base onBackPressed directly, so no confirm
     * dialog appears after a capture.
     */
    private void handleResult(String url) {
        mediaPathList.add(url);
        if (isContinueTake) {
            jCameraView.reStart();
        } else {
            setResult();
            super.onBackPressed();
        }
    }


    /**
     * super.onBackPressed inside the dialog listeners calls the base version and not this
     * override, so confirming does not open the dialog again.
     */
    @Override
    public void onBackPressed() {
        // With nothing captured, confirming exits without calling setResult, so the caller gets no
        // media paths.
        if (mediaPathList.size() == 0) {
            deleteDialog = new SureCancelDialog(getContext(), R.style.Custom_share_Dialog)
                    .setTitle("取消拍摄")
                    .setTxtSure("取消拍摄")
                    .setTxtCancel("继续拍摄")
                    .setContent("你还未采集照片，请确认是否退出拍摄！")
                    .setOnSureClickListener((view) -> {
                        //取消拍摄，直接退出。
                        super.onBackPressed();
                        deleteDialog.dismiss();
                    })
                    .setOnCancleClickListener(view -> {
                        // 什么也不用干，
                    });
        } else {
            deleteDialog = new SureCancelDialog(getContext(), R.style.Custom_share_Dialog)
                    .setTitle("完成拍摄")
                    .setTxtSure("完成拍摄")
                    .setTxtCancel("继续拍摄")
                    .setContent("请确认是否拍摄完成！")
                    .setOnSureClickListener((view) -> {
                        //完成拍摄，回传结果后退出。

                        deleteDialog.dismiss();
                        // The result is set before leaving, so it is in place when the caller is
                        // shown again.
                        setResult();

                        super.onBackPressed();
                    })
                    .setOnCancleClickListener(view -> {
                        // 什么也不用干，
                    });
        }
        deleteDialog.show();


    }

    /**
     * Copies the arguments into the result intent, so the caller gets back its own extras
     * (continuous flag, directory and id) together with "mediaPathList" and the "data" label,
     * under result code 999.
     */
    private void setResult() {
        Intent intent = new Intent();
        String dataResult = "采集地址";
        intent.putExtra("data", dataResult);
        Bundle arguments = getArguments();
        //回传mediaPathList 路径
        intent.putStringArrayListExtra("mediaPathList", mediaPathList);
        if (arguments != null) {
            intent.putExtras(arguments);
        }
        setFragmentResult(999, intent);


    }

    @Override
    protected int getTitleBarId() {
        return R.id.title_bar;
    }

    @Subscribe
    @Override
    public void onEventMainThread(ActivityResultEvent activityResultEvent) {

    }

    /**
     * Forwards lifecycle calls to the camera view. The null check covers the case where the view
     * has not been bound.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (jCameraView != null) {
            jCameraView.onResume();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if (jCameraView != null) {
            jCameraView.onPause();
        }
    }
}
