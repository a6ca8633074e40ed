// Stand-in for the app's backend: command-line entry. Args: [port [restPort [key [dbFile]]]], 0 = a free port.
package standin.server;

import java.nio.file.Path;

public class Main {

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : StandInServer.DEFAULT_PORT;
		int restPort = args.length > 1 ? Integer.parseInt(args[1]) : StandInServer.DEFAULT_REST_PORT;
		String key = args.length > 2 ? args[2] : StandInServer.DEFAULT_KEY;
		String db = args.length > 3 ? args[3] : null;
		StandInServer server = StandInServer.start(port, restPort, key, db, StandInServer.defaultSeed(),
				Path.of(System.getProperty("standin.files", "target/standin-files")));
		System.out.println("stand-in server: " + server.url() + " (enforcement REST on port " + server.restPort()
				+ "), key " + server.key() + ", user admin / 123456");
		Runtime.getRuntime().addShutdownHook(new Thread(() -> {
			try {
				server.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}));
		Thread.currentThread().join();
	}
}
