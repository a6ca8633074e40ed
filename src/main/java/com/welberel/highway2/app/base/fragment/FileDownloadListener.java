/*
 * Receives DownloadUtil callbacks for a document opened from BaseFragmentClickListener and drives
 * that fragment's loading dialog. On success it reports the folder the file was saved to, makes
 * sure the TbsReaderTemp folder exists, and opens the file with QbSdk's file reader. On failure it
 * dismisses the dialog and shows an error toast.
 */
package com.welberel.highway2.app.base.fragment;

import android.os.Environment;
import android.widget.Toast;

import com.welberel.highway2.app.util.DownloadUtil;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.ValueCallback;

import java.io.File;
import java.util.HashMap;

/**
 * Every callback posts its work through runOnUiThread, so the dialog and Toast calls run on the
 * main thread whatever thread DownloadUtil reports from.
 */
class FileDownloadListener implements DownloadUtil.OnDownloadListener {
    final BaseFragmentClickListener clickListener;
    FileDownloadListener(BaseFragmentClickListener clickListener){
        this.clickListener = clickListener;
    }
    @Override
    public void onDownloadSuccess(String path/*文件路径*/) {
        this.clickListener.baseFragment.basicActivity.runOnUiThread(()->{
            clickListener.baseFragment.loadingDialog.dismiss();
            File file = new File(path);
            String fileParentPath = file.getParentFile().getAbsolutePath();
            String baseExternalPAth = Environment.getExternalStorageDirectory().getAbsolutePath();
            // Shows the folder relative to the external storage root, and only when it lies under
            // that root. Example: root /root and parent /root/Download give "/Download".
            if(fileParentPath.startsWith(baseExternalPAth)){
                Toast.makeText(clickListener.baseFragment.getContext(),"文件已保存至"+fileParentPath.substring(baseExternalPAth.length())+"文件夹",Toast.LENGTH_SHORT).show();
            }
            // Creates the reader's temp folder under external storage before openFileReader is
            // called, and leaves it in place if it already exists.
            String tbsReaderTemp = Environment.getExternalStorageDirectory().getAbsolutePath() +
                    File.separator + "TbsReaderTemp";
            File bsReaderTemp = new File(tbsReaderTemp) ;
            if (!bsReaderTemp.exists()) {
                bsReaderTemp.mkdirs();
            }

            HashMap<String,String> map=new HashMap<String, String>();
            map.put("style", "1");

            // The reader's result value is ignored.
            QbSdk.openFileReader(clickListener.baseFragment.getContext(), path, map, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {

                }
            });
        });
    }

    @Override
    public void onDownloading(int progress,long total,long currentProgress) {
        this.clickListener.baseFragment.basicActivity.runOnUiThread(()->{
            clickListener.baseFragment.loadingDialog.show();
        });
    }

    @Override
    public void onDownloadFailed(Exception e/*异常信息*/) {
        // Dismisses the dialog and shows a generic message; the exception itself is not shown.
        this.clickListener.baseFragment.basicActivity.runOnUiThread(()->{
            clickListener.baseFragment.loadingDialog.dismiss();
            Toast.makeText(clickListener.baseFragment.getContext(),"文件下载失败，请稍后再试！", Toast.LENGTH_SHORT).show();
        });
    }
}
