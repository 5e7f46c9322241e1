/*
 * Stand-in for the app's own server, which is not to be had: a small server on the JDK's
 * com.sun.net.httpserver that answers the paths the app calls from data files of its own
 * (stubs/server/data). The app reaches it through the proxy setting (http.proxyHost/Port),
 * so no host name in the app changes. Each area of the API is one class below.
 */
package com.obtenix.stub;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

public class StubServer {

	/** One area of the API: answers the requests it knows, null for the others. */
	public interface Api {
		Reply handle(Req req) throws Exception;
	}

	static final Api[] APIS = {
		new UserXmlApi(), new MenuApi(), new CarApi(), new HomeApi(), new ShopApi(), new SearchApi(),
		new PageApi(), new AccountApi(), new OrderApi(), new BrowseXmlApi(),
	};

	public static final Gson GSON = new Gson();
	private static HttpServer server;
	private static java.nio.channels.FileLock lock;

	public static void main(String[] args) throws IOException {
		start(args.length > 0 ? Integer.parseInt(args[0]) : 80);
		System.out.println("stand-in server on 127.0.0.1:" + server.getAddress().getPort());
	}

	/**
	 * Starts the server once on 127.0.0.1:80, where the proxy setting points. Port 80 is one per
	 * machine, so test runs that overlap take turns: each holds a lock file while it serves.
	 */
	public static synchronized void start() throws IOException {
		if (server == null) {
			lock = java.nio.channels.FileChannel.open(new File(System.getProperty("java.io.tmpdir"), "stubserver.lock").toPath(),
					java.nio.file.StandardOpenOption.CREATE, java.nio.file.StandardOpenOption.WRITE).lock();
			start(80);
		}
	}

	static void start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
		server.createContext("/", StubServer::serve);
		server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
		server.start();
	}

	private static void serve(HttpExchange ex) throws IOException {
		Reply reply;
		try {
			Req req = new Req(ex);
			reply = null;
			for (Api api : APIS) {
				reply = api.handle(req);
				if (reply != null) {
					break;
				}
			}
			if (reply == null) {
				reply = new Reply(404, "text/plain", "no such path: " + req.path);
			}
		} catch (Exception e) {
			e.printStackTrace();
			reply = new Reply(500, "text/plain", String.valueOf(e));
		}
		ex.getResponseHeaders().set("Content-Type", reply.type);
		ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(reply.body);
		}
	}

	/** A request: method, path (case kept), query and form fields, raw body, and the user it is made for. */
	public static class Req {
		public final String method;
		public final String path;
		public final Map<String, String> query = new LinkedHashMap<>();
		public final Map<String, String> form = new LinkedHashMap<>();
		public final String body;
		public final String userId;

		Req(HttpExchange ex) throws IOException {
			method = ex.getRequestMethod();
			path = ex.getRequestURI().getPath();
			parse(ex.getRequestURI().getRawQuery(), query);
			body = read(ex.getRequestBody());
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
				parse(body, form);
			}
			userId = ex.getRequestHeaders().getFirst("UserId");
		}

		/** True when the path is p, ignoring case (the app writes /api/home and /api/Home). */
		public boolean is(String p) {
			return path.equalsIgnoreCase(p);
		}

		/** A field from the query or the form, ignoring the case of its name. */
		public String get(String name) {
			for (Map<String, String> m : java.util.List.of(query, form)) {
				for (Map.Entry<String, String> e : m.entrySet()) {
					if (e.getKey().equalsIgnoreCase(name)) {
						return e.getValue();
					}
				}
			}
			return null;
		}

		public String get(String name, String def) {
			String v = get(name);
			return v == null || v.isEmpty() ? def : v;
		}

		private static void parse(String s, Map<String, String> into) {
			if (s == null || s.isEmpty()) {
				return;
			}
			for (String pair : s.split("&")) {
				int i = pair.indexOf('=');
				String k = i < 0 ? pair : pair.substring(0, i);
				String v = i < 0 ? "" : pair.substring(i + 1);
				into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
			}
		}
	}

	public static class Reply {
		public final int status;
		public final String type;
		public final byte[] body;

		public Reply(int status, String type, String body) {
			this(status, type + "; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
		}

		public Reply(int status, String type, byte[] body) {
			this.status = status;
			this.type = type;
			this.body = body;
		}

		/** A JSON reply: the payload's keys plus the envelope the entities read (ErrCode, ErrMsg, Code, Status). */
		public static Reply json(Map<String, Object> payload) {
			Map<String, Object> all = new LinkedHashMap<>();
			all.put("ErrCode", "0");
			all.put("ErrMsg", "");
			all.put("Code", 200);
			all.put("Status", 200);
			all.putAll(payload);
			return new Reply(200, "application/json", GSON.toJson(all));
		}

		public static Reply json(Object any) {
			return new Reply(200, "application/json", GSON.toJson(any));
		}

		public static Reply xml(String xml) {
			return new Reply(200, "text/xml", xml);
		}

		public static Reply html(String html) {
			return new Reply(200, "text/html", html);
		}
	}

	/** Reads stubs/server/data/name (from the checkout's root, where Maven and the start run). */
	public static JsonElement data(String name) {
		try {
			File f = new File("stubs/server/data", name);
			return JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	static String read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		return out.toString(StandardCharsets.UTF_8);
	}
}
