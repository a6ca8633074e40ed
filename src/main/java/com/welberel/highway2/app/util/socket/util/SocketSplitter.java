/*
 * Defines the carriage-return and line-feed pair, both as two chars and as the two-character
 * string "\r\n".
 */
package com.welberel.highway2.app.util.socket.util;

public class SocketSplitter {
	final SocketSplitter self = this;

	public static final char SplitterFirst = '\r';
	public static final char SplitterLast = '\n';
	public static final String Splitter = String.valueOf(SplitterFirst)
			+ String.valueOf(SplitterLast);
}
