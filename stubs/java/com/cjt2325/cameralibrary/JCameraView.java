// Stand-in for the cjt2325 camera library's JCameraView: a FrameLayout that keeps its settings and listeners; no camera is opened, so nothing is taken.
package com.cjt2325.cameralibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.cjt2325.cameralibrary.listener.ClickListener;
import com.cjt2325.cameralibrary.listener.ErrorListener;
import com.cjt2325.cameralibrary.listener.JCameraListener;

public class JCameraView extends FrameLayout {

    private String mSaveVideoPath;
    private int mFeatures;
    private String mTip;
    private int mMediaQuality;
    /**
     * These listeners are only stored and are never called here. In the library they report
     * captures, recordings, errors and button taps.
     */
    private ErrorListener mErrorListener;
    private JCameraListener mJCameraListener;
    private ClickListener mLeftClickListener;
    private ClickListener mRightClickListener;

    public JCameraView(Context context) {
        super(context);
    }

    public JCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSaveVideoPath(String path) {
        mSaveVideoPath = path;
    }

    /** Which of photo and video the capture button allows. */
    public void setFeatures(int state) {
        mFeatures = state;
    }

    public void setTip(String tip) {
        mTip = tip;
    }

    /** Video bit rate. */
    public void setMediaQuality(int quality) {
        mMediaQuality = quality;
    }

    public void setErrorLisenter(ErrorListener errorListener) {
        mErrorListener = errorListener;
    }

    public void setJCameraLisenter(JCameraListener jCameraListener) {
        mJCameraListener = jCameraListener;
    }

    public void setLeftClickListener(ClickListener clickListener) {
        mLeftClickListener = clickListener;
    }

    public void setRightClickListener(ClickListener clickListener) {
        mRightClickListener = clickListener;
    }

    // No camera preview is opened, so there is nothing to start, stop or reset.
    public void onResume() {
    }

    public void onPause() {
    }

    public void reStart() {
    }
}
