/*
 * Single-method callback interface whose onScrrenDestroy takes no arguments.
 */
package com.welberel.highway2.app.base.baseinterfac.listener;

public interface OnScreenDestroyListener {
	void onScrrenDestroy();
}
