/*
 * Helper that always throws IllegalStateException with the given message and never returns
 * normally.
 */
package com.welberel.highway2.app.util.socket.util;

public class ExceptionThrower {
	final ExceptionThrower self = this;

	public static void throwIllegalStateException(final String message) {
		throw new IllegalStateException(message);
	}
}
