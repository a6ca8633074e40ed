// Stand-in for GSYVideoPlayer's GSYVideoManager: no video is ever played, so there is nothing to release.
package com.shuyu.gsyvideoplayer;

public class GSYVideoManager {

    public static void releaseAllVideos() {
    }
}
