package com.welberel.highway2.app;

import java.nio.file.Files;

import standin.server.StandInServer;

/** The stand-in server for the tests and the start: one per JVM, on the port the build reserves (standin.port). */
public final class StandIn {

	private static StandInServer server;

	private StandIn() {
	}

	public static synchronized StandInServer server() throws Exception {
		if (server == null) {
			server = StandInServer.start(Integer.getInteger("standin.port", StandInServer.DEFAULT_PORT),
					StandInServer.DEFAULT_REST_PORT, StandInServer.DEFAULT_KEY, null, StandInServer.defaultSeed(),
					Files.createTempDirectory("standin-files"));
		}
		return server;
	}
}
