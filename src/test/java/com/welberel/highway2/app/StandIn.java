/*
 * Keeps one StandInServer per JVM, started by the first call to server and shared by every test
 * after it. row and newerBuild put data into it through its store and its HTTP upload path. server
 * is synchronized, so two first calls at once start only one server.
 */
package com.welberel.highway2.app;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import standin.server.StandInServer;

/**
 * The stand-in server for the tests and the start: one per JVM, on the port the build reserves (standin.port), and
 * the JVM's SOCKS proxy (socksProxyPort, see pom.xml) that sends it every address the app names.
 */
public final class StandIn {

	/**
	 * Null until the first call to server; nothing here resets or stops it.
	 */
	private static StandInServer server;

	private StandIn() {
	}

	public static synchronized StandInServer server() throws Exception {
		if (server == null) {
			// the REST port on a free one: the app's calls to port 10901 reach it through the JVM's proxy
			server = StandInServer.start(Integer.getInteger("standin.port", StandInServer.DEFAULT_PORT), 0, StandInServer.DEFAULT_KEY,
					null, StandInServer.defaultSeed(), Files.createTempDirectory("standin-files"));
			server.proxy(Integer.getInteger("socksProxyPort"));
		}
		return server;
	}

	/** A row put into the store as the app's upload puts it: its key column, then column, value pairs. */
	public static void row(String table, String key, Object... pairs) throws Exception {
		Map<String, Object> row = new LinkedHashMap<>();
		// Arguments alternate column name and value: row("T", "k1", "Name", "a", "Age", 3) gives
		// {Name=a, Age=3}. The LinkedHashMap keeps that column order, and an odd count throws on
		// the last name.
		for (int i = 0; i < pairs.length; i += 2) {
			row.put((String) pairs[i], pairs[i + 1]);
		}
		server().store().write(table, "0", key, row);
	}

	/** A newer build, version 999, that /update/3 names; its package is stored on the server as the app's upload stores a file. */
	public static void newerBuild(byte[] apk) throws Exception {
		HttpURLConnection upload = (HttpURLConnection) new URL(server().url() + "/upLoadAttachment/highway_999.apk").openConnection();
		// Writing to the output stream turns the request into a POST carrying the package bytes.
		upload.setDoOutput(true);
		upload.getOutputStream().write(apk);
		// Reading the response sends the request and waits for it; an error status throws an
		// IOException.
		upload.getInputStream().close();
		// The stored download address is under /upload/, not the /upLoadAttachment/ path used to
		// send the file.
		server().store().update("UPDATE T_Sys_AppVersion SET Enforcementversioncode = 999, DownURLForLawEnforcement = ?",
				server().url() + "/upload/highway_999.apk");
	}
}
