package com.welberel.highway2.workspace;

public interface OnTurnScreenListener {

    public void OnTurnScreen(int dir, int fromIndex, int toIndex);

}
