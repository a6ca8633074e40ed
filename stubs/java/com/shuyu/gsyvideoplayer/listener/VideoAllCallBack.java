// Stand-in for GSYVideoPlayer's VideoAllCallBack: the callers only pass null, and no playback events are sent.
package com.shuyu.gsyvideoplayer.listener;

public interface VideoAllCallBack {
}
