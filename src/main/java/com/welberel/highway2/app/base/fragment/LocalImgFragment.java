/*
 * Lists a subclass-supplied set of local photo files in a checkable grid and lets the user delete
 * the checked ones, or upload them after tagging them with a construction stage. Subclasses
 * provide the title, the initial file array, the ID prefix used for rescans, the type that picks
 * the stage menu and the cell adapter. Every list change goes through excuteEndListener, which
 * builds a fresh adapter and posts to mHandler so the grid receives it. An upload first rewrites
 * each selected image in place via waterShigong, then runs a new UploadImgThread whose task
 * reports back through handler. When the upload completes, the photo directory is rescanned and
 * the grid is rebuilt.
 */
package com.welberel.highway2.app.base.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.Toast;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.adapter.CommonCheckableListAdapter;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequestSender;
import com.welberel.highway2.app.base.service.updateservice.CommonUploadImg;
import com.welberel.highway2.app.base.service.updateservice.UploadImgThread;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.util.PhotoProcesser;
import com.welberel.highway2.app.util.ProgressDialog;
import com.welberel.highway2.app.util.warter.WaterMark;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public abstract class LocalImgFragment extends
        BaseFragment {
    public static final String ACTION_UPLOAD_IMG_DATA = "com.welberel.highway2.Upload_Img_Data";
    protected GridView lvRecord;
    /**
     * Sets whatever adapter excuteEndListener last built. The message carries no data, so the
     * adapter current at handling time is the one shown. The no-argument Handler keeps setAdapter
     * on the looper thread that created the fragment.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            lvRecord.setAdapter(adapter);
        }
    };
    private ProgressDialog progressDialog = null;
    private View upload, delete, allChoose;
    /**
     * Copied from getType in onActivityCreated. A value of 5 shows the four-stage menu and 1 shows
     * the single attachment menu; any other value builds a dialog with no menu items.
     */
    private Integer type;
    private boolean isChooseAll = false;
    /**
     * Files currently shown. getLocalShigongImgs replaces this list wholesale, and it is always an
     * ArrayList so the delete branch can remove entries from it.
     */
    private List<File> imgfiles = new ArrayList<File>();
    private List<OBHttpRequestSender> requestSenderList = new ArrayList<OBHttpRequestSender>();
    private String id = "";
    private CommonCheckableListAdapter adapter;
    /**
     * Name of the first selected file of the running upload. It equals the name passed to
     * CommonUploadImg and is later given to removeUploadTask.
     */
    private String currentTaskName = "";
    /**
     * Selection captured on the last button click. The cached dialog's listeners read this field
     * at the moment an item is picked, and waterShigong iterates it.
     */
    List<Object> files = new ArrayList<Object>();
    private String mErrorMsg;
    private AlertDialog typeDialog;
    private UploadImgThread upthread;
    /**
     * Receives messages from the CommonUploadImg task it is passed to. what 0 carries a percentage
     * text under "msg", what 1 carries the final text to toast, and any other code is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle data = msg.getData();
            String info = (String) data.get("msg");
            if (Constants.logDebug) {
                Log.d(getTitleString(), msg.what + "");
            }
            switch (msg.what) {
                case 0:
                    // 上传过程中返回的消息
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.setMsg(info + "%");
                    }
                    break;
                case 1:
                    // Order matters here: the directory is rescanned into imgfiles before the
                    // adapter is rebuilt and before the emptiness check. The fragment closes once
                    // no matching files remain. When the user has already left the screen, only
                    // the task is removed.
                    progressDialog.dismiss();
                    // The name must match the one used when the task was added, which is why
                    // currentTaskName is stored at upload time.
                    upthread.removeUploadTask(currentTaskName);
                    if (!isAdded()) {
                        break;
                    }
                    getLocalShigongImgs();
                    excuteEndListener.onExcuteEnd(imgfiles);
                    Toast.makeText(basicActivity, info, Toast.LENGTH_LONG).show();
                    if (imgfiles.size() <= 0) {
                        back();
                    }
                    break;
                default:
                    break;
            }
        }
    };
    private ThreadGroup mTimerTaskThreadGroup = null;

    /**
     * Supplies BaseFragment with the shared layout that holds the grid and the upload, delete and
     * select-all buttons.
     */
    public LocalImgFragment() {
        super(R.layout.common_local_img_list);
    }

    /**
     * 返回标题
     */
    protected abstract String getTitleString();

    /**
     * 返回图片
     */
    protected abstract File[] getImglist();

    /**
     * 返回ID，用于筛选本地图片
     */
    protected abstract String getID();

    /**
     * 各种照片的类型
     */
    protected abstract Integer getType();

    /**
     * The grid is empty and adapter is null until this runs. It loads the subclass's file array,
     * caches id and type, then builds and posts the first adapter. id must be set before any
     * rescan, because getLocalShigongImgs filters by it.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(getTitleString());
        imgfiles.clear();
        Collections.addAll(imgfiles, getImglist());
        id = getID();
        type = getType();
        excuteEndListener.onExcuteEnd(imgfiles);
    }

    @Override
    protected void initContent() {
        // Upload and delete share clickListener, while select-all uses its own listener to toggle
        // the adapter's checks.
        lvRecord = (GridView) findViewByID(R.id.lv_disease_record);
        upload = findViewByID(R.id.upload);
        upload.setOnClickListener(clickListener);
        delete = findViewByID(R.id.delete);
        delete.setOnClickListener(clickListener);
        allChoose = findViewByID(R.id.allChoose);
        allChoose.setOnClickListener(chooseClicklistrner);
    }

    /**
     * With no checked items this only toasts a prompt. Otherwise upload opens the stage menu and
     * delete removes the files. In both cases the adapter is then rebuilt from imgfiles.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            files.clear();
            files = adapter.getSelectedItems();
            String info = "";
            if (files.size() > 0) {
                switch (v.getId()) {
                    case R.id.upload:
                        // The menu dialog is built once and reused. This works because type does
                        // not change after onActivityCreated and the listeners read files at pick
                        // time, so later selections are still used.
                        if (typeDialog == null) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(basicActivity);
                            // 类型5为小修图片，类型1为施工附件
                            switch (type) {
                                case 5:
                                    builder.setAdapter(ArrayAdapter.createFromResource(
                                            basicActivity, R.array.upload_xiaoxiu_img_type,
                                            R.layout.simple_spinner_item),
                                            new DialogInterface.OnClickListener() {

                                                @Override
                                                public void onClick(DialogInterface dialog,
                                                                    int which) {
                                                    // The menu index picks both the stage label passed
                                                    // to the watermark and the category code sent with
                                                    // the upload. Index 0 gives 施工前 and "1", and so on
                                                    // up to index 3, which gives 质检 and "4".
                                                    switch (which) {
                                                        case 0:
                                                            // Runs on the click thread before the upload starts,
                                                            // so the files are already rewritten when
                                                            // CommonUploadImg receives them.
                                                            waterShigong("施工前");
                                                            // The progress dialog is created on first use and
                                                            // reused for later uploads, and it is shown again if
                                                            // it was dismissed.
                                                            if (progressDialog == null) {
                                                                progressDialog = new ProgressDialog(basicActivity, R.style.MyDialog1);
                                                                progressDialog.show();
                                                                progressDialog.setMsg("0%");
                                                            }
                                                            if (!progressDialog.isShowing())
                                                                progressDialog.show();
                                                            // A new thread is needed for each upload because a
                                                            // Java Thread can be started only once.
                                                            upthread = new UploadImgThread();
                                                            upthread.addUploadTask(
                                                                    new CommonUploadImg(handler, files, ((File) files.get(0)).getName(), 1 + ""));

                                                            currentTaskName = ((File) files.get(0)).getName();
                                                            upthread.start();

                                                            break;
                                                        case 1:
                                                            waterShigong("施工中");
                                                            if (progressDialog == null) {
                                                                progressDialog = new ProgressDialog(basicActivity, R.style.MyDialog1);
                                                                progressDialog.show();
                                                                progressDialog.setMsg("0%");
                                                            }
                                                            if (!progressDialog.isShowing())
                                                                progressDialog.show();
                                                            upthread = new UploadImgThread();
                                                            upthread.addUploadTask(
                                                                    new CommonUploadImg(handler, files, ((File) files.get(0)).getName(), 2 + ""));

                                                            currentTaskName = ((File) files.get(0)).getName();
                                                            upthread.start();
                                                            break;
                                                        case 2:
                                                            waterShigong("施工后");
                                                            if (progressDialog == null) {
                                                                progressDialog = new ProgressDialog(basicActivity, R.style.MyDialog1);
                                                                progressDialog.show();
                                                                progressDialog.setMsg("0%");
                                                            }
                                                            if (!progressDialog.isShowing())
                                                                progressDialog.show();
                                                            upthread = new UploadImgThread();
                                                            upthread.addUploadTask(
                                                                    new CommonUploadImg(handler, files, ((File) files.get(0)).getName(), 3 + ""));

                                                            currentTaskName = ((File) files.get(0)).getName();
                                                            upthread.start();
                                                            break;
                                                        case 3:
                                                            waterShigong("质检");
                                                            if (progressDialog == null) {
                                                                progressDialog = new ProgressDialog(basicActivity, R.style.MyDialog1);
                                                                progressDialog.show();
                                                                progressDialog.setMsg("0%");
                                                            }
                                                            if (!progressDialog.isShowing())
                                                                progressDialog.show();
                                                            upthread = new UploadImgThread();
                                                            upthread.addUploadTask(
                                                                    new CommonUploadImg(handler, files, ((File) files.get(0)).getName(), 4 + ""));

                                                            currentTaskName = ((File) files.get(0)).getName();
                                                            upthread.start();

                                                            break;
                                                    }

                                                }
                                            });

                                    break;
                                // Attachments have a single menu entry, which is sent with
                                // category code "-1".
                                case 1:
                                    builder.setAdapter(ArrayAdapter.createFromResource(
                                            basicActivity, R.array.upload_maintian_img_type,
                                            R.layout.simple_spinner_item),
                                            new DialogInterface.OnClickListener() {

                                                @Override
                                                public void onClick(DialogInterface dialog,
                                                                    int which) {
                                                    switch (which) {
                                                        case 0:
                                                            waterShigong("施工附件");
                                                            if (progressDialog == null) {
                                                                progressDialog = new ProgressDialog(basicActivity, R.style.MyDialog1);
                                                                progressDialog.show();
                                                                progressDialog.setMsg("0%");
                                                            }
                                                            if (!progressDialog.isShowing())
                                                                progressDialog.show();
                                                            upthread = new UploadImgThread();
                                                            upthread.addUploadTask(
                                                                    new CommonUploadImg(handler, files, ((File) files.get(0)).getName(), -1 + ""));

                                                            currentTaskName = ((File) files.get(0)).getName();
                                                            upthread.start();

                                                            break;
                                                    }

                                                }


                                            });
                                    break;
                            }
                            typeDialog = builder.create();
                        }
                        typeDialog.show();
                        info = "";
                        break;
                    case R.id.delete:
                        info = "";
                        // Each checked file is deleted from storage and dropped from imgfiles. The
                        // success text is set inside the loop whether or not File.delete returns
                        // true.
                        List<File> selectedFiles = (List<File>) (List) adapter.getSelectedItems();
                        for (File selectedFile : selectedFiles) {
                            selectedFile.delete();
                            // File.equals compares paths, so the adapter's File objects match
                            // those in imgfiles, which in the shown code is always an ArrayList.
                            if (imgfiles.contains(selectedFile) && imgfiles instanceof ArrayList) {
                                ((ArrayList<File>) imgfiles).remove(selectedFile);
                            }
                            info = "删除成功";
                        }
                        break;
                }
                // After an upload this rebuild happens as soon as the task is queued, before it
                // finishes; the completion message triggers a second rebuild after the rescan.
                excuteEndListener.onExcuteEnd(imgfiles);
            } else {
                info = "请选择要上传的数据";
            }
            if (!"".equals(info)) {
                Toast.makeText(basicActivity, info, Toast.LENGTH_LONG).show();
            }
        }
    };
    /**
     * isChooseAll is flipped on each press, so the first press checks all items and the next
     * unchecks them. The flag is not reset when a new adapter is built.
     */
    private View.OnClickListener chooseClicklistrner = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (adapter != null) {
                if (isChooseAll) {
                    adapter.setSelecredAll(false);
                    isChooseAll = false;
                } else {
                    adapter.setSelecredAll(true);
                    isChooseAll = true;
                }
                adapter.notifyDataSetChanged();
            }

        }
    };

    /**
     * Prepares each selected image for upload by overwriting it in place: EXIF rotation is
     * applied, the image is decoded at half size, optionally watermarked with the stage label, and
     * saved as JPEG. Because the saved file replaces the source, each pass halves the dimensions
     * again. For example, 4000x3000 becomes 2000x1500, and a second upload of the same file gives
     * 1000x750.
     */
    private void waterShigong(String str) {
        for (int i = 0; i < files.size(); i++) {
            File f = (File) files.get(i);
            String name = f.getAbsolutePath();
            // Matches the extension anywhere in the lowercased full path, not only at its end. PNG
            // and BMP files are included and are rewritten with JPEG data under their old names.
            boolean flag = (name.toLowerCase().contains(".jpg")
                    | name.toLowerCase().contains(".png")
                    | name.toLowerCase().contains(".bmp")
            );
            flag = flag | name.toLowerCase().contains(".jpeg");
            if (flag) {
                Log.e("f.getAbsolutePath()", "" + f.getAbsolutePath());
                if (f.exists()) {
                    try {
                        int angle = PhotoProcesser.readPictureDegree(f.getAbsolutePath());
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // The decode scratch buffer is sized to the file's byte length.
                        options.inTempStorage = new byte[(int) f.length()];
                        options.inSampleSize = 2;
                        Bitmap bitmap = BitmapFactory.decodeFile(f.getAbsolutePath(), options);
                        bitmap = PhotoProcesser.rotaingImageView(angle, bitmap);

                        SharedPreferences sp = basicActivity.getSharedPreferences("ShuiyinZhuangtai", Activity.MODE_PRIVATE);
                        // The watermark is drawn only when the "sgzt" flag in the
                        // "ShuiyinZhuangtai" preferences is true; otherwise the rotated,
                        // downscaled image is saved without a mark.
                        if (Boolean.valueOf(sp.getBoolean("sgzt", false)))
                            bitmap = WaterMark.drawTextToBitmapSg(basicActivity, bitmap, str);

                        // A null bitmap ends the whole method, so later selected files are left
                        // unprocessed. An exception, by contrast, skips only the current file.
                        if (bitmap == null) return;
                        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(f));
                        bitmap.compress(Bitmap.CompressFormat.JPEG, Constants.PHOTO_COMPRESS_QULIATY, bos);
                        bos.flush();
                        bos.close();
                    } catch (Exception e) {
                        Log.e("压缩图片出错", "" + f.getAbsolutePath());
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Rescans Constants.APP_PHOTOS_DIR for names that start with the ID plus an underscore,
     * ignoring case, and end in one of the listed extensions. For ID "A12", "a12_01.JPG" matches
     * but "A123_01.jpg" does not. The result replaces imgfiles.
     */
    private File[] getLocalShigongImgs() {
        File[] files = Constants.APP_PHOTOS_DIR.listFiles(new FilenameFilter() {

            @Override
            public boolean accept(File dir, String filename) {
                if (filename.toLowerCase().startsWith(id.toLowerCase() + "_")) {
                    if (Constants.logDebug) {
                        Log.e(getTitleString(), filename);
                    }
                    if (filename.toLowerCase().endsWith(".jpg") || filename.toLowerCase().endsWith(".mp4") || filename.toLowerCase().endsWith(".amr") || filename.toLowerCase().endsWith(".doc") || filename.toLowerCase().endsWith(".pdf") || filename.toLowerCase().endsWith(".txt") || filename.toLowerCase().endsWith(".docx"))
                        return true;
                }
                return false;
            }
        });
        if (Constants.logDebug) {
            Log.e(getTag(), id + "---" + files.length);
        }
        // The result is copied into an ArrayList because Arrays.asList returns a fixed-size list,
        // on which the delete branch's remove would throw.
        imgfiles = new ArrayList<File>(Arrays.asList(files));
        return files;
    }

    /**
     * 绑定后，回调对象
     */
    private OnImgExcuteEndListener excuteEndListener = new OnImgExcuteEndListener() {

        // Called after the initial load, after each button action and after each finished upload,
        // and it builds a new adapter from the given list every time.
        @Override
        public void onExcuteEnd(List<File> files) {
            adapter = getAdapter(files);
            // The adapter swap is routed through mHandler rather than done directly, so setAdapter
            // runs on that handler's thread.
            Message msg = new Message();
            msg.setTarget(mHandler);
            msg.sendToTarget();
        }
    };

    /**
     * 根据具体的列表数据，返回响应的适配器
     */
    protected abstract CommonCheckableListAdapter
    getAdapter(List<File> imgs);

    /**
     * Closes any open progress dialog along with the fragment.
     */
    @Override
    public void onDestroy() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Callback type used by excuteEndListener; it receives the file list to display.
     */
    public interface OnImgExcuteEndListener {
        public void onExcuteEnd(List<File> files);
    }

}
