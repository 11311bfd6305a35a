// Stand-in for the platform's server: a small HTTP server (com.sun.net.httpserver) on 127.0.0.1
// that answers every endpoint the app calls from its own in-memory State. This class starts and
// stops it, reads the requests (query string and UTF-8 form body, repeated slashes collapsed) and
// routes them to LoanApi, MemberApi, SecurityApi, FundsApi and InvestApi.
// Start: java -Dbackend.port=18080 backend.Backend (with gson on the class path).
package backend;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class Backend {

	/** One request: its path below the app's prefix, its parameters and the address it came to. */
	public static class Req {
		/** e.g. "member/login", "invest/info/12", "signSubmit" for /app_mobile/invest/signSubmit */
		public String path;
		public final Map<String, String> params = new HashMap<String, String>();
		/** http://host:port of this server as the client addressed it. */
		public String base;

		public String get(String name) {
			return params.get(name);
		}

		/** A parameter trimmed, "" when absent. */
		public String text(String name) {
			String v = params.get(name);
			return v == null ? "" : v.trim();
		}
	}

	/** An answer: JSON text, an HTML page or bytes of a file. */
	public static class Reply {
		public int status = 200;
		public String type;
		public byte[] body;

		public static Reply json(Object value) {
			Reply r = new Reply();
			r.type = "application/json;charset=UTF-8";
			r.body = Json.write(value).getBytes(StandardCharsets.UTF_8);
			return r;
		}

		public static Reply html(String page) {
			Reply r = new Reply();
			r.type = "text/html;charset=UTF-8";
			r.body = page.getBytes(StandardCharsets.UTF_8);
			return r;
		}

		public static Reply file(String type, byte[] bytes) {
			Reply r = new Reply();
			r.type = type;
			r.body = bytes;
			return r;
		}

		public static Reply notFound() {
			Reply r = json(Json.obj("msg", "404"));
			r.status = 404;
			return r;
		}
	}

	public final State state;
	private final HttpServer server;
	private final ExecutorService executor;
	private final LoanApi loanApi;
	private final MemberApi memberApi;
	private final SecurityApi securityApi;
	private final FundsApi fundsApi;
	private final InvestApi investApi;

	private Backend(HttpServer server, State state) {
		this.server = server;
		this.state = state;
		this.loanApi = new LoanApi(state);
		this.memberApi = new MemberApi(state);
		this.securityApi = new SecurityApi(state);
		this.fundsApi = new FundsApi(state);
		this.investApi = new InvestApi(state);
		this.executor = Executors.newFixedThreadPool(4);
		server.setExecutor(executor);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				serve(exchange);
			}
		});
	}

	/** Starts a server on 127.0.0.1:port with a fresh state from the seed file. */
	public static Backend start(int port) {
		try {
			HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
			Backend backend = new Backend(server, new State(Json.resource("/backend/seed.json")));
			server.start();
			return backend;
		} catch (IOException e) {
			throw new IllegalStateException("backend stand-in cannot listen on 127.0.0.1:" + port, e);
		}
	}

	public void stop() {
		server.stop(0);
		executor.shutdownNow();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public static void main(String[] args) {
		int port = Integer.parseInt(System.getProperty("backend.port", "18080"));
		Backend backend = start(port);
		System.out.println("backend stand-in listening on http://127.0.0.1:" + backend.port()
				+ "/app/ (app.host=127.0.0.1:" + backend.port() + "/app/)");
	}

	private void serve(HttpExchange exchange) throws IOException {
		Reply reply;
		try {
			Req req = read(exchange);
			synchronized (state) {
				reply = route(req);
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			reply = Reply.json(Json.obj("msg", "2"));
			reply.status = 500;
		}
		exchange.getResponseHeaders().set("Content-Type", reply.type);
		boolean head = "HEAD".equals(exchange.getRequestMethod());
		exchange.sendResponseHeaders(reply.status, head ? -1 : reply.body.length);
		OutputStream out = exchange.getResponseBody();
		try {
			if (!head) {
				out.write(reply.body);
			}
		} finally {
			out.close();
		}
	}

	private static Req read(HttpExchange exchange) throws IOException {
		Req req = new Req();
		String host = exchange.getRequestHeaders().getFirst("Host");
		if (host == null) {
			host = "127.0.0.1:" + exchange.getLocalAddress().getPort();
		}
		req.base = "http://" + host;
		String path = exchange.getRequestURI().getRawPath().replaceAll("/{2,}", "/");
		path = decode(path);
		if (path.startsWith("/app_mobile/invest/")) {
			req.path = path.substring("/app_mobile/invest/".length());
		} else if (path.startsWith("/app/")) {
			req.path = path.substring("/app/".length());
		} else {
			req.path = path.startsWith("/") ? path.substring(1) : path;
		}
		if (req.path.endsWith("/")) {
			req.path = req.path.substring(0, req.path.length() - 1);
		}
		parse(exchange.getRequestURI().getRawQuery(), req.params);
		InputStream in = exchange.getRequestBody();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] chunk = new byte[4096];
		int n;
		while ((n = in.read(chunk)) != -1) {
			body.write(chunk, 0, n);
		}
		in.close();
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		if (body.size() > 0 && (type == null || type.startsWith("application/x-www-form-urlencoded"))) {
			parse(body.toString("UTF-8"), req.params);
		}
		return req;
	}

	/** name=value&... into the map; a later value of the same name wins. */
	private static void parse(String text, Map<String, String> params) {
		if (text == null || text.length() == 0) {
			return;
		}
		for (String pair : text.split("&")) {
			if (pair.length() == 0) {
				continue;
			}
			int eq = pair.indexOf('=');
			String name = decode(eq < 0 ? pair : pair.substring(0, eq));
			String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
			params.put(name, value);
		}
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		} catch (IllegalArgumentException e) {
			return s;
		}
	}

	/** The router: each area answers its own paths, null meaning "not mine". */
	private Reply route(Req req) {
		Reply reply = loanApi.handle(req);
		if (reply == null) {
			reply = memberApi.handle(req);
		}
		if (reply == null) {
			reply = securityApi.handle(req);
		}
		if (reply == null) {
			reply = fundsApi.handle(req);
		}
		if (reply == null) {
			reply = investApi.handle(req);
		}
		return reply == null ? Reply.notFound() : reply;
	}
}
