// Stand-in for HMS Scan Kit's ScanUtil: there is no scanner here, so a scan is never started and no result comes back.
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.util.Log;

import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;

public class ScanUtil {

    /** Intent extra under which a scan result (an HmsScan) is returned. */
    public static final String RESULT = "SCAN_RESULT";

    public static void startScan(Activity activity, int requestCode, HmsScanAnalyzerOptions options) {
        Log.w("ScanUtil", "no scanner available, request " + requestCode + " not started");
    }
}
