// Stand-in for GSYVideoPlayer's OrientationUtils: the fullscreen button turns the activity between portrait and landscape.
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class OrientationUtils {

    private final Activity mActivity;
    private final StandardGSYVideoPlayer mVideoPlayer;
    private int mScreenType = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

    public OrientationUtils(Activity activity, StandardGSYVideoPlayer videoPlayer) {
        this.mActivity = activity;
        this.mVideoPlayer = videoPlayer;
    }

    /** Portrait goes to landscape, landscape back to portrait. */
    public void resolveByClick() {
        if (mScreenType == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            mScreenType = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        } else {
            mScreenType = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        }
        mActivity.setRequestedOrientation(mScreenType);
    }

    public int getScreenType() {
        return mScreenType;
    }

    /** No orientation sensor listener is registered, so there is nothing to release. */
    public void releaseListener() {
    }
}
