/*
 * Hands a finished download to the system package installer after showing a caller-supplied toast;
 * the failure and progress callbacks do nothing. The file path is read from the fragment's
 * newvesionfileName when the download completes, so that field must already name the file the
 * downloader wrote.
 */
package com.welberel.highway2.app.feature.main.fragment;

import android.content.Intent;
import androidx.core.content.FileProvider;
import android.widget.Toast;

import com.welberel.highway2.app.util.onDownloginterface.OnDownLoad;

import java.io.File;

class HomeFragmentInstallListener implements OnDownLoad {
    final HomeFragment homeFragment;
    final String showMsg;

    HomeFragmentInstallListener(HomeFragment homeFragment,String showMsg) {
        this.homeFragment = homeFragment;
        this.showMsg = showMsg;
    }

    @Override
    public void onDownloadSucc(String val) {
        String fileName=homeFragment.newvesionfileName;
        File newvesionfile=new File(fileName);
        // A success report with no file on disk is dropped silently.
        if (newvesionfile.exists()) {
            Toast.makeText(homeFragment.basicActivity, showMsg, Toast.LENGTH_LONG).show();
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The content URI comes from the provider authority formed by the package name plus
            // ".fileprovider", and the grant flag lets the installer read it.
            intent.setDataAndType(FileProvider.getUriForFile(homeFragment.basicActivity, homeFragment.basicActivity.getPackageName() + ".fileprovider", new File(homeFragment.newvesionfileName)), "application/vnd.android.package-archive");
            homeFragment.basicActivity.startActivityForResult(intent,1010);
        }
    }

    @Override
    public void onDownkoadFail(String val) {
    }

    @Override
    public void onDownloadProgress(Integer... values) {

    }
    }
