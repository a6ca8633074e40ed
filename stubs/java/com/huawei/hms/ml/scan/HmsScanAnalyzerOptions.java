// Stand-in for HMS Scan Kit's HmsScanAnalyzerOptions: which code types a scan looks for.
package com.huawei.hms.ml.scan;

public class HmsScanAnalyzerOptions {

    private final int[] mScanTypes;

    private HmsScanAnalyzerOptions(int[] scanTypes) {
        this.mScanTypes = scanTypes;
    }

    public static class Creator {

        private int[] mScanTypes = {HmsScan.ALL_SCAN_TYPE};

        public Creator setHmsScanTypes(int type, int... moreTypes) {
            mScanTypes = new int[moreTypes.length + 1];
            mScanTypes[0] = type;
            System.arraycopy(moreTypes, 0, mScanTypes, 1, moreTypes.length);
            return this;
        }

        public HmsScanAnalyzerOptions create() {
            return new HmsScanAnalyzerOptions(mScanTypes);
        }
    }
}
