package com.welberel.highway2.app.customview.camera.Preview;

/**
 * Custom debug class, to either enable or disable logging.
 */
public class MyDebug {
	/**
	 * Final constant, so code guarded by it compiles out while false.
	 */
	public final static boolean LOG = false;
}
