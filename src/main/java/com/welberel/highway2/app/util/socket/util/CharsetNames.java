/*
 * Holds the UTF-8 charset name constant used by the socket code.
 */
package com.welberel.highway2.app.util.socket.util;

public class CharsetNames {
	final CharsetNames self = this;

	public static final String UTF_8 = "UTF-8";
}
