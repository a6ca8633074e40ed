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
			int port = Integer.getInteger("standin.port", StandInServer.DEFAULT_PORT);
			try {
				server = StandInServer.start(port, StandInServer.DEFAULT_REST_PORT, StandInServer.DEFAULT_KEY, null,
						StandInServer.defaultSeed(), Files.createTempDirectory("standin-files"));
			} catch (java.net.BindException e) {
				// 10901 taken by another run on this machine: the REST port on a free one
				server = StandInServer.start(port, 0, StandInServer.DEFAULT_KEY, null, StandInServer.defaultSeed(),
						Files.createTempDirectory("standin-files"));
			}
		}
		return server;
	}
}
