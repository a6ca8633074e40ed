package com.welberel.highway2.workspace;

public interface OnInitialContentViewListener {

    public void initialContentView();

    public void prepareInitial(String data);

}
