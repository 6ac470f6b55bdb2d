/*
 * Stand-in for the IxriLix ad server, which cannot be had here: serves ads per adspace id from the
 * data file it ships (ads.txt), keeps and prints every report it receives (ad tracking, the speed
 * test's report, download tracking), and answers the speed test (config, ping).
 *
 * Start: java -cp target/test-classes adserver.AdServer <port> [data file]
 */
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

public class AdServer {

	/** Paths whose requests are reports and printed; every request is kept. */
	static final List<String> REPORT_PATHS = Arrays.asList("/adtrack", "/speedreport", "/downloadtrack");

	private final HttpServer server;
	private final Map<String, List<String>> sections = new HashMap<String, List<String>>();
	private final List<String> requests = new CopyOnWriteArrayList<String>();

	/**
	 * Data file: "[ad <adspace id>]" sections answer /adrequest?adspaceid=<id> as key:value lines with
	 * URL-encoded values; "[/path]" sections answer GET /path as written. "{base}" is this server's
	 * address. An adspace without a section, or with an empty one, has no ad.
	 */
	public AdServer(int port, File data) throws IOException {
		List<String> current = null;
		for (String line : Files.readAllLines(data.toPath(), StandardCharsets.UTF_8)) {
			if (line.startsWith("[") && line.endsWith("]")) {
				current = new ArrayList<String>();
				sections.put(line.substring(1, line.length() - 1), current);
			} else if (current != null && !line.startsWith("#")) {
				current.add(line);
			}
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
	}

	public String base() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	/** Requests received so far that start with prefix, each "path?query" with the query decoded. */
	public List<String> reports(String prefix) {
		List<String> found = new ArrayList<String>();
		for (String report : requests) {
			if (report.startsWith(prefix)) {
				found.add(report);
			}
		}
		return found;
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String query = exchange.getRequestURI().getRawQuery();
		StringBuilder body = new StringBuilder();
		int status = 200;
		requests.add(path + "?" + decode(query));
		if (REPORT_PATHS.contains(path)) {
			System.out.println("[ad server] report " + path + "?" + decode(query));
			body.append("ok");
		} else if (path.equals("/adrequest")) {
			List<String> ad = sections.get("ad " + param(query, "adspaceid"));
			for (String line : ad != null ? ad : new ArrayList<String>()) {
				int pos = line.indexOf(':');
				body.append(line, 0, pos + 1)
						.append(URLEncoder.encode(line.substring(pos + 1).replace("{base}", base()), "utf-8")).append('\n');
			}
		} else if (sections.containsKey(path)) {
			for (String line : sections.get(path)) {
				body.append(line.replace("{base}", base())).append('\n');
			}
		} else {
			status = 404;
		}
		byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	private static String param(String query, String name) throws UnsupportedEncodingException {
		for (String pair : (query == null ? "" : query).split("&")) {
			if (pair.startsWith(name + "=")) {
				return decode(pair.substring(name.length() + 1));
			}
		}
		return null;
	}

	private static String decode(String value) throws UnsupportedEncodingException {
		return value == null ? "" : URLDecoder.decode(value, "utf-8");
	}

	public static void main(String[] args) throws IOException {
		AdServer adServer = new AdServer(Integer.parseInt(args[0]), new File(args.length > 1 ? args[1] : "stubs/server/ads.txt"));
		System.out.println("[ad server] serving on " + adServer.base());
	}
}
