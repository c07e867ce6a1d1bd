package update;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.util.Properties;

/**
 * Stand-in for the update server, which can't be had: it answers GET /apps/update?chl=..&pack=..
 * from a data file of package=versionCode lines, with {"ret":200,"msg":versionCode} for a listed
 * package and ret 404 for any other. The app reaches it through http.proxyHost and http.proxyPort.
 * Run: java stubs/update/UpdateServer.java PORT [stubs/versions.properties]
 */
public class UpdateServer {
	public static HttpServer start(int port, final File versions) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/apps/update", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				String pack = null;
				for (String pair : String.valueOf(exchange.getRequestURI().getQuery()).split("&")) {
					if (pair.startsWith("pack=")) {
						pack = pair.substring(5);
					}
				}
				Properties latest = new Properties();
				try (Reader reader = new FileReader(versions)) {
					latest.load(reader);
				}
				String version = pack == null ? null : latest.getProperty(pack);
				byte[] body = (version == null ? "{\"ret\":404,\"msg\":0}" : "{\"ret\":200,\"msg\":" + version.trim() + "}").getBytes("UTF-8");
				exchange.sendResponseHeaders(200, body.length);
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(body);
				}
			}
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]), new File(args.length > 1 ? args[1] : "stubs/versions.properties"));
		System.out.println("update server on 127.0.0.1:" + args[0]);
	}
}
