/*
 * Callback reporting a screen turn, with a direction value and the from and to screen indexes.
 */
package com.welberel.highway2.app.customview.workspace;

public interface OnTurnScreenListener {

    public void OnTurnScreen(int dir, int fromIndex, int toIndex);

}
