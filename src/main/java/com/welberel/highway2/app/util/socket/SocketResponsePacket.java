/*
 * Wraps raw response bytes with a default charset name, decoding them to text on demand and
 * testing them for byte-for-byte equality against strings or byte arrays.
 */
package com.welberel.highway2.app.util.socket;

import com.welberel.highway2.app.util.socket.util.CharsetNames;

import java.nio.charset.Charset;
import java.util.Arrays;

public class SocketResponsePacket {
	final SocketResponsePacket self = this;

	public SocketResponsePacket(byte[] packet, String defaultCharsetName) {
		this.data = packet;
		this.defaultCharsetName = defaultCharsetName;
	}

	private final byte[] data;

	public byte[] getData() {
		return this.data;
	}

	private final String defaultCharsetName;

	public String getDefaultCharsetName() {
		return this.defaultCharsetName;
	}

	public String getMessage() {
		return this.getMessage(this.getDefaultCharsetName());
	}

	public String getMessage(final String charsetName) {
		return this.getMessage(Charset.forName(charsetName));
	}

	public String getMessage(final Charset charset) {
		return new String(this.getData(), charset);
	}

	/**
	 * Matching encodes with UTF-8, not with the packet's default charset.
	 */
	public boolean isMatch(final String str) {
		return this.isMatch(str, CharsetNames.UTF_8);
	}

	public boolean isMatch(final String str, final String charsetName) {
		return this.isMatch(str, Charset.forName(charsetName));
	}

	public boolean isMatch(final String str, final Charset charset) {
		// str must be non-null, because getBytes on null throws NullPointerException.
		return this.isMatch(str.getBytes(charset));
	}

	/**
	 * Compares whole arrays, so a prefix or partial match returns false.
	 */
	public boolean isMatch(final byte[] bytes) {
		return Arrays.equals(this.getData(), bytes);
	}
}
