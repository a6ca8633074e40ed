package com.welberel.highway2.app;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;

import standin.server.StandInServer;

/** The stand-in server for the tests and the start: one per JVM, on the port the build reserves (standin.port). */
public final class StandIn {

	private static StandInServer server;

	private StandIn() {
	}

	public static synchronized StandInServer server() throws Exception {
		if (server == null) {
			int rest = StandInServer.DEFAULT_REST_PORT;
			try (ServerSocket s = new ServerSocket(rest, 0, InetAddress.getLoopbackAddress())) {
				// free
			} catch (IOException e) {
				rest = 0; // 10901 is taken (another build's tests): the enforcement REST port on a free one
			}
			server = StandInServer.start(Integer.getInteger("standin.port", StandInServer.DEFAULT_PORT),
					rest, StandInServer.DEFAULT_KEY, null, StandInServer.defaultSeed(),
					Files.createTempDirectory("standin-files"));
		}
		return server;
	}
}
