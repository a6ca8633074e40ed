/*
 * Callback contract a view implements to build its initial content view and to prepare that
 * content from string data.
 */
package com.welberel.highway2.app.customview.workspace;

import java.util.List;

public interface OnInitialContentViewListener {

    public void initialContentView();

    public void prepareInitial(String data);

    /** 以下两个方法，不需要的界面可以不实现 */
    default void setRoadList(List<Object> list) {
    }

    default void setvisitRequest(boolean visitRequest) {
    }

}
