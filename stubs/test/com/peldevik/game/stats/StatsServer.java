package com.peldevik.game.stats;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPOutputStream;

/**
 * Stand-in for the statistics servers that StatsApi reports to: an HTTP server on loopback that
 * records each request's path and parameters (query or form body) and answers 200 with a body made
 * from them, gzipped when the request accepts gzip; other paths get 404. On its own:
 * java -cp target/test-classes com.peldevik.game.stats.StatsServer [port ...]
 */
public class StatsServer implements HttpHandler {

	public static final List<String> PATHS = Arrays.asList(StatsApi._URL_INSTALL_STATS,
			HttpUtil._URL_PAY_NOTIFY_CANCLE, "/zyyTV/tvcallback.jsp");

	public static class Request {
		public final String path;
		public final Map<String, String> params;

		Request(String path, Map<String, String> params) {
			this.path = path;
			this.params = params;
		}
	}

	public final List<Request> requests = new CopyOnWriteArrayList<Request>();
	private final List<HttpServer> servers = new ArrayList<HttpServer>();

	public StatsServer start(int... ports) throws IOException {
		for (int port : ports) {
			HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
			server.createContext("/", this);
			server.start();
			servers.add(server);
		}
		return this;
	}

	public void stop() {
		for (HttpServer server : servers) {
			server.stop(0);
		}
	}

	/** The requests to the path so far, waiting up to timeoutMillis for at least count of them. */
	public List<Request> await(String path, int count, long timeoutMillis) throws InterruptedException {
		long end = System.currentTimeMillis() + timeoutMillis;
		while (true) {
			List<Request> found = new ArrayList<Request>();
			for (Request request : requests) {
				if (request.path.equals(path)) {
					found.add(request);
				}
			}
			if (found.size() >= count || System.currentTimeMillis() >= end) {
				return found;
			}
			Thread.sleep(50);
		}
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		if (!PATHS.contains(path)) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		String query = exchange.getRequestURI().getRawQuery();
		if ("POST".equals(exchange.getRequestMethod())) {
			query = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
		}
		Map<String, String> params = new TreeMap<String, String>();
		if (query != null && !query.isEmpty()) {
			for (String pair : query.split("&")) {
				int eq = pair.indexOf('=');
				String key = eq < 0 ? pair : pair.substring(0, eq);
				String value = eq < 0 ? "" : pair.substring(eq + 1);
				params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
			}
		}
		requests.add(new Request(path, params));

		byte[] body = ("recorded " + path + " " + params).getBytes("UTF-8");
		String accept = exchange.getRequestHeaders().getFirst("Accept-Encoding");
		if (accept != null && accept.contains("gzip")) {
			ByteArrayOutputStream zipped = new ByteArrayOutputStream();
			GZIPOutputStream gzip = new GZIPOutputStream(zipped);
			gzip.write(body);
			gzip.close();
			body = zipped.toByteArray();
			exchange.getResponseHeaders().set("Content-Encoding", "gzip");
		}
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	public static void main(String[] args) throws IOException {
		int[] ports = {StatsApi._PORT_GAME_STATS, 30000};
		if (args.length > 0) {
			ports = new int[args.length];
			for (int i = 0; i < args.length; i++) {
				ports[i] = Integer.parseInt(args[i]);
			}
		}
		new StatsServer().start(ports);
		System.out.println("stats stand-in listening on 127.0.0.1 ports " + Arrays.toString(ports));
	}
}
