// Stand-in for the cjt2325 camera library's ClickListener (left and right buttons of the camera view).
package com.cjt2325.cameralibrary.listener;

public interface ClickListener {

    void onClick();
}
