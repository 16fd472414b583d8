package garbevik.carhorn;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Serves the feed stand-in, stubs/feed, as plain static files on localhost:8765, the address of
 * AdManager.adConfigUrl, for the tests and the start.
 */
class FeedServer {
	static void start() throws IOException {
		try {
			HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 8765), 0);
			server.createContext("/", exchange -> {
				Path file = Paths.get("stubs/feed", exchange.getRequestURI().getPath());
				byte[] body = Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
				exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
				if (body != null) {
					exchange.getResponseBody().write(body);
				}
				exchange.close();
			});
			server.start();
		} catch (BindException alreadyServing) {
		}
	}
}
